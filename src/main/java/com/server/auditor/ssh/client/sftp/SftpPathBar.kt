/*
 * Shows a path as a horizontally scrolling row of tappable folder breadcrumbs. attachTo must run
 * first, because it inflates the layout and fills the lateinit views. setPath then strips slashes,
 * splits the path into segments and rebuilds one item per segment, with dividers between them.
 * Tapping an item rebuilds the path up to that segment and reports it to the listener, unless that
 * path is the one already shown.
 */
package com.server.auditor.ssh.client.sftp

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.server.auditor.ssh.client.R

class SftpPathBar constructor(private val context: Context, private val listener: PathListener?) {
    private var currentPath: String = ""
    private lateinit var scrollView: HorizontalScrollView
    private lateinit var pathItemsLayout: LinearLayout
    private val segments = arrayListOf<String>()

    companion object

    fun attachTo(viewGroup: ViewGroup) {
        scrollView = View.inflate(context, R.layout.sftp_path_view, viewGroup).findViewById(R.id.sftp_path_scroll_view)
        pathItemsLayout = viewGroup.findViewById(R.id.sftp_path_items)
    }

    fun setPath(path: String) {
        // Example: "s3:/bucket/dir/" becomes "s3:/bucket/dir", and splitPath then yields
        // ["bucket", "dir"].
        currentPath = path.trim('/')
        splitPath(currentPath)
        rebuildItems()
    }

    private fun splitPath(path: String) {
        segments.clear()
        var relativePath = path
        // Skip everything up to and including ":/" (a scheme prefix).
        val schemeIndex = relativePath.indexOf(":/")
        if (schemeIndex != -1) {
            relativePath = relativePath.substring(schemeIndex + 2)
        }
        // An empty remainder splits into [""], which isRoot treats as no folders.
        segments.addAll(relativePath.split("/"))
    }

    private fun rebuildItems() {
        pathItemsLayout.removeAllViews()
        val isPathEmpty = isRoot()
        if (!isPathEmpty) {
            for ((index, folder) in segments.withIndex()) {
                val inflatedView = View.inflate(context, R.layout.sftp_path_item, null)
                inflatedView.findViewById<AppCompatTextView>(R.id.folder_name).text = folder
                if (index != 0) {
                    createDivider()?.let { pathItemsLayout.addView(it) }
                }
                // The tag stores the segment index that notifyPathSelected reads back.
                inflatedView.tag = index
                inflatedView.setOnClickListener { view: View -> notifyPathSelected(view) }
                pathItemsLayout.addView(inflatedView)
            }
            // Scrolls toward the end of the row so the deepest folder stays in view.
            ObjectAnimator.ofInt(scrollView, "scrollX", pathItemsLayout.width).start()
        }
    }

    private fun notifyPathSelected(view: View) {
        var path: String = ""
        val level: Int = view.tag as Int
        if (level >= 0) {
            // Example: tapping index 1 of ["bucket", "dir", "sub"] builds "/bucket/dir", with a
            // leading slash and no scheme prefix.
            for (index in 0..level) {
                path += "/" + segments[index]
            }
        }
        val newPath = path.trim('/')

        // The comparison drops the scheme and outer slashes, so tapping the last item never
        // reports a change.
        if (currentPath.substringAfter(":/").trim('/') != newPath) {
            listener?.onPathChanged(path)
        }
    }

    private fun createDivider(): View? {
        return View.inflate(context, R.layout.sftp_path_divider_view, null)
    }

    private fun isRoot(): Boolean {
        // True when the trimmed path, minus any scheme, was empty, such as "/" or "s3:/".
        return segments.size == 1 && segments[0].isEmpty()
    }
}
