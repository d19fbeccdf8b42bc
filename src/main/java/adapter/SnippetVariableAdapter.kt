package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

/**
 * Lists the variable names already used in a snippet script; tapping one hands its name to
 * onVariableClick so it can be inserted again.
 */
class SnippetVariableAdapter(
    private val onVariableClick: (String) -> Unit
) : RecyclerView.Adapter<SnippetVariableAdapter.VariableViewHolder>() {

    private val variables = ArrayList<String>()

    /** Replaces the list; repeated names are shown once, in their first order. */
    fun setVariables(names: List<String>) {
        variables.clear()
        variables.addAll(names.distinct())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariableViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.variable_list_item, parent, false)
        return VariableViewHolder(view)
    }

    override fun onBindViewHolder(holder: VariableViewHolder, position: Int) {
        val name = variables[position]
        holder.title.text = name
        holder.itemView.setOnClickListener { onVariableClick(name) }
    }

    override fun getItemCount(): Int = variables.size

    class VariableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.text1)

        init {
            view.findViewById<View>(R.id.close_button).visibility = View.GONE
        }
    }
}
