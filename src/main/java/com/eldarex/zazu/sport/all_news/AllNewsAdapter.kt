/*
 * Shows a list of News items in a RecyclerView, one news_item row each. onCreateViewHolder
 * inflates the row and hands the click callback to the holder. onBindViewHolder passes the item at
 * the position to bindNews. bindNews loads the image with Glide, writes the date in the device's
 * long date format and the title, and attaches a click that reports that item.
 */
package com.eldarex.zazu.sport.all_news

import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldarex.zazu.sport.News
import com.eldarex.zazu.sport.R

/**
 * The item count is read from news on each call, so assigning a new list shows up only once the
 * adapter is notified.
 */
class AllNewsAdapter(var news: List<News>, val itemClick: (News) -> Unit) : RecyclerView.Adapter<AllNewsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.news_item, parent, false), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindNews(news[position])
    }

    override fun getItemCount() = news.size

    class ViewHolder : RecyclerView.ViewHolder {
        private var itemClick: ((News) -> Unit)? = null
        private val requestOptions = RequestOptions().error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)

        /**
         * A holder built with only a view keeps itemClick null, so taps on its row do nothing.
         */
        constructor(itemView: View): super(itemView)

        constructor(itemView: View, itemClick: (News) -> Unit): this(itemView) {
            // RecyclerView will not recycle holders made by this constructor.
            setIsRecyclable(false)
            this.itemClick = itemClick
        }

        fun bindNews(news: News) {
            // A non-empty imageLinks loads its first entry. An empty or null list loads the
            // launcher icon. requestOptions also shows that icon while loading and on error.
            news.imageLinks?.let {
                if (it.isNotEmpty()) {
                    Glide.with(itemView.context).setDefaultRequestOptions(requestOptions)
                            .load(it[0])
                            .into(itemView.findViewById<ImageView>(R.id.image))
                } else {
                    Glide.with(itemView.context).setDefaultRequestOptions(requestOptions)
                            .load(R.mipmap.ic_launcher)
                            .into(itemView.findViewById<ImageView>(R.id.image))
                }
            } ?: Glide.with(itemView.context).setDefaultRequestOptions(requestOptions)
                    .load(R.mipmap.ic_launcher)
                    .into(itemView.findViewById<ImageView>(R.id.image))

            val dateFormat = DateFormat.getLongDateFormat(itemView.context)
            itemView.findViewById<TextView>(R.id.date).text = dateFormat.format(news.date)
            itemView.findViewById<TextView>(R.id.title).text = news.title

            // The listener is set again on each bind, so a tap reports the item bound most
            // recently.
            itemView.setOnClickListener { itemClick?.invoke(news) }
        }
    }
}
