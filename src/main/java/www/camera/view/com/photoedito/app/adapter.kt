/*
 * The adapter shows a list of filter effects in a RecyclerView. Each row is inflated from the
 * effect item layout and shows the effect's icon and name. Tapping a row passes its position to an
 * optional listener set through setOnItemClickListener.
 */
package www.camera.view.com.photoedito.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.muzhi.camerasdk.model.Filter_Effect_Info

class adapter : RecyclerView.Adapter<adapter.ViewHolder>  {
    val UPDATE_STATE = 101
    val UPDATE_NAME = 102
    private var mOnItemClickListener: OnItemClickListener? = null
    private var selectIt = 0
    /**
     * The list is held by reference and is the only source for the item count and for binding.
     */
    private val list: List<Filter_Effect_Info>

    constructor(list: List<Filter_Effect_Info>) : super() {
        this.list = list
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * The holder looks up the icon and title views once, so rebinding a recycled row only sets new
     * content.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val mView: View
        val iv: ImageView
        val title: TextView

        init {
            mView = v
            iv = mView.findViewById(R.id.effect_img)
            title = mView.findViewById(R.id.title)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.camerasdk_item_effect, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // position comes from RecyclerView and indexes straight into the list, so it must be
        // within 0 until list.size.
        val effectInfo: Filter_Effect_Info = list[position]
        viewHolder.iv.setImageResource(effectInfo.getIconId())
        viewHolder.title.text = effectInfo.getName()

        // The click listener captures this bound position. The listener field is read at click
        // time, so a listener set after binding still receives the click.
        viewHolder.mView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no listener set, a tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemClick(position)
                }
            }
        })
    }
}
