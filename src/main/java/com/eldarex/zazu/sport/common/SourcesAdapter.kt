/*
 * List adapter for the stored sources, where each row has a button that removes that source from
 * both the preferences and this adapter. The adapter's list is a copy taken when it is built.
 */
package com.eldarex.zazu.sport.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.eldarex.zazu.sport.R

class SourcesAdapter(context: Context) : ArrayAdapter<String>(context, R.layout.source_item, PreferenceManager.instance.sources.toMutableList()) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val source = getItem(position)

        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.source_item, null)
        view.findViewById<TextView>(R.id.source).text = source
        view.findViewById<View>(R.id.remove).setOnClickListener {
            // Rebuilds the stored set from a fresh read rather than from the adapter's list, and
            // toSet keeps the order.
            val list = PreferenceManager.instance.sources.toMutableList()
            list.remove(source)

            PreferenceManager.instance.sources = list.toSet()
            remove(source)
            notifyDataSetChanged()
            notifyDataSetInvalidated()
        }

        return view
    }
}
