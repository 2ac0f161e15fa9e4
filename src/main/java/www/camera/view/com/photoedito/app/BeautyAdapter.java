/*
 * Binds a list of beauty filter entries to RecyclerView rows, each showing an icon and a name
 * whose selected flag follows the entry. A row click reports the entry and its position to the
 * listener registered with setOnLabelClickListener. Callers can send UPDATE_STATE or UPDATE_NAME
 * as a payload to notifyItemChanged, which only recolours the row's background instead of
 * rebinding it.
 */
package www.camera.view.com.photoedito.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.muzhi.camerasdk.model.Filter_beauty_Info;

import java.util.ArrayList;
import java.util.List;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.LabelHolder> {
  private OnLabelClickListener onLabelClickListener;
  /**
   * Payload codes read by the three-argument onBindViewHolder; UPDATE_STATE gives the row the main
   * tools background colour and UPDATE_NAME the unselected tab colour.
   */
  public static final int UPDATE_STATE = 0x65;
  public static final int UPDATE_NAME = 0x66;

  /**
   * A null list is allowed and is treated as empty by getItemCount and the full bind.
   */
  private ArrayList<Filter_beauty_Info> list;
  private Activity activity;
  private LayoutInflater inflater;
  public BeautyAdapter(ArrayList<Filter_beauty_Info> list, Activity activity) {
    this.list = list;
    this.activity = activity;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View convertView = inflater.inflate(R.layout.camerasdk_item_beauty, parent, false);
    return new LabelHolder(convertView);
  }

  @Override public void onBindViewHolder(final LabelHolder holder, final int index) {
    // The position comes from the holder rather than the index argument, and the click listener
    // below keeps this value from bind time.
    final int position = holder.getAdapterPosition();

    if (null != list && list.get(position) != null) {
      final Filter_beauty_Info bean = list.get(position);
      // The text view's selected flag follows bean.isSelected, so the row's selected look changes
      // only on a full rebind.
      holder.textView.setSelected(bean.isSelected);
      holder.imageView.setImageResource(list.get(position).getIconId());
      holder.textView.setText(bean.getName());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (null != onLabelClickListener) {
            onLabelClickListener.onClick(bean, position);
          }
        }
      });
    }
  }

  @Override public void onBindViewHolder(final LabelHolder holder, final int index, final List<Object> payloads) {
    // An empty payload list means a full rebind; otherwise only the first payload is examined, and
    // a non-Integer or unknown code leaves the row as it is.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, index);
    } else {
      if (payloads.get(0) instanceof Integer) {
        int type = (int) payloads.get(0);

        switch (type) {
          case UPDATE_NAME:
            holder.layout.setBackgroundColor(holder.layout.getResources().getColor(R.color.camerasdk_filter_tab_unselected));
            break;
          case UPDATE_STATE:
            holder.layout.setBackgroundColor(holder.layout.getResources().getColor(R.color.camerasdk_main_tools_bg));
            break;
          default:
            break;
        }
      }
    }
  }

  public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
    this.onLabelClickListener = onLabelClickListener;
  }

  @Override public int getItemCount() {
    // A null list counts as zero rows.
    return null == list ? 0 : list.size();
  }

  final class LabelHolder extends RecyclerView.ViewHolder {
    private TextView textView;
    private ImageView imageView;
    private TextView layout;

    public LabelHolder(View view) {
      super(view);
      textView = view.findViewById(R.id.title);
      imageView = view.findViewById(R.id.effect_img);
      layout = view.findViewById(R.id.ll);
    }
  }

  public interface OnLabelClickListener {
    void onClick(Filter_beauty_Info labelBean, int position);
  }
}
