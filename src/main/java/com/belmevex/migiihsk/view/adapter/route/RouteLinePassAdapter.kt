/*
 * Shows each passed day of a route as one row with the day's name. A row shows a tick when the
 * day's score is exactly 100, and otherwise the score over its maximum.
 */
package com.belmevex.migiihsk.view.adapter.route

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemDetailTypeRoutePassItemBinding
import com.belmevex.migiihsk.model.route.Detail

class RouteLinePassAdapter(val context: Context, val isNightMode: Boolean, private val listDayPass: ArrayList<Detail.DayPass>) :
    RecyclerView.Adapter<RouteLinePassAdapter.MyViewHolder>() {

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val bindingTitle = ItemDetailTypeRoutePassItemBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyViewHolder(
            inflater.inflate(
                R.layout.item_detail_type_route_pass_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val day = listDayPass[position]
            holder.bindingTitle.apply {
                // The background follows the night mode flag set when the adapter was constructed.
                viewItem.background = if (isNightMode) {
                    ContextCompat.getDrawable(context, R.drawable.bg_black_child_radius_16)
                } else {
                    ContextCompat.getDrawable(
                        context, R.drawable.bg_white_radius_16
                    )
                }
                tvDay.text = context.getString(R.string.day) + " " + day.nameDayPass

                // The tick depends only on scoreDayPass equalling 100, whatever maxScore is. Both
                // branches set both views' visibility, so a recycled row keeps nothing from a
                // previous day. INVISIBLE keeps the score's space in the layout, while GONE
                // removes the tick's space.
                if (day.scoreDayPass == 100) {
                    tvScore.visibility = View.INVISIBLE
                    ivTick.visibility = View.VISIBLE
                } else {
                    tvScore.visibility = View.VISIBLE
                    ivTick.visibility = View.GONE
                    tvScore.text = "${day.scoreDayPass}/${day.maxScore}"
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listDayPass.size
    }

}
