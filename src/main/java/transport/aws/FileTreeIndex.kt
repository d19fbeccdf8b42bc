/*
 * Builds a folder tree from S3 object keys: add walks or creates one Node per slash-separated
 * segment below root, and each Node computes size and last-modified from its descendants on every
 * read.
 */
package transport.aws

import com.amazonaws.services.s3.model.S3ObjectSummary
import java.util.Date

/**
 * A bucket's flat object keys ("a/b/c.txt", "a/b/" for a folder marker) as a folder tree.
 */
class FileTreeIndex {

    val root = Node("", true)

    val isEmpty: Boolean
        get() = root.children.isEmpty()

    fun add(key: String, summary: S3ObjectSummary) {
        // Empty segments drop out, so "a//b" equals "a/b" and a key of only slashes adds nothing.
        val parts = key.split("/").filter { it.isNotEmpty() }
        if (parts.isEmpty()) return
        var node = root
        for ((i, part) in parts.withIndex()) {
            val last = i == parts.size - 1
            // For "a/b/", both a and b are folders; for "a/b", b is a file.
            val folder = !last || key.endsWith("/")
            node = node.childMap.getOrPut(part) { Node(part, folder) }
            // Upgrades a node first added as a file once a longer key passes through it.
            if (folder) node.isFolder = true
            if (last) node.summary = summary
        }
    }

    class Node(val key: String, var isFolder: Boolean) {
        internal val childMap = LinkedHashMap<String, Node>()
        var summary: S3ObjectSummary? = null

        val children: Collection<Node>
            get() = childMap.values

        val size: Long
            get() = if (isFolder) children.sumOf { it.size } else summary?.size ?: 0

        val lastModified: Date?
            get() = summary?.lastModified ?: children.mapNotNull { it.lastModified }.maxOrNull()

        /** The node at path below this one ("" is this node); null when there is none. */
        fun findChild(path: String): Node? {
            var node: Node = this
            for (part in path.split("/")) {
                if (part.isEmpty()) continue
                node = node.childMap[part] ?: return null
            }
            return node
        }
    }
}
