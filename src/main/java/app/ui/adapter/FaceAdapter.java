/*
 * Shows a two-item picker, each item with a label and an icon, and keeps one item marked as
 * selected. Tapping an unselected item records it in selectedIndex and tells the hosting
 * CartoonActivity to show the matching image state. It then rebinds every row so only that item
 * shows its selection icon.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.CartoonActivity;
import com.vr9.cv62.tvl.R;

public class FaceAdapter extends RecyclerView.Adapter {

    public String[] labels = {"原照片", "漫画脸"};
    public int[] icons = {R.mipmap.icon_face_1, R.mipmap.icon_face_2};
    /**
     * Starts at 1, so the second item is marked selected before any tap.
     */
    public int selectedIndex = 1;
    public Context context;

    public FaceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_age_mb, parent, false);
        FaceViewHolder viewHolder = new FaceViewHolder(root);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Fixed at two, matching the length of labels and icons; a larger count would index past
        // both arrays.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FaceViewHolder viewHolder = (FaceViewHolder) holder;
        viewHolder.nameText.setText(labels[position]);
        viewHolder.colorImage.setImageResource(icons[position]);
        // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when the
        // selection moves.
        if (selectedIndex == position) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.INVISIBLE);
        }
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item already selected does nothing, so showImageState runs only on a
                // real change.
                if (selectedIndex == position) {
                    return;
                }
                // Records the choice before the callback. The cast on the next line needs context
                // to be a CartoonActivity; any other context throws ClassCastException.
                selectedIndex = position;
                ((CartoonActivity) context).showImageState(position);
                // A full rebind hides the icon on the old item and shows it on the new one.
                notifyDataSetChanged();
            }
        });
    }


    public class FaceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView colorImage, selectIcon;
        public ConstraintLayout container;

        public FaceViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.tv_name);
            selectIcon = (ImageView) v.findViewById(R.id.iv_background_select);
            colorImage = (ImageView) v.findViewById(R.id.iv_background_color);
            container = (ConstraintLayout) v.findViewById(R.id.cl_all);
        }
    }

}
