/*
 * Shows photos from a PhotoInfo list and lets the user pick one. Binding loads each photo with
 * Glide, except for a few marker paths handled separately. A tap, rate-limited across all rows,
 * marks only that photo as selected and rebinds the list. When the adapter is hosted by
 * AllPhotoActivity, the tap also hands the photo's path to startTemplate.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.utils.photoutil.PhotoInfo;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list, not a copy, so changes the caller makes show up on the next rebind.
     */
    public ArrayList<PhotoInfo> photos;
    public Context context;
    /**
     * Time of the last accepted tap, shared by every row.
     */
    public long lastClickTime = 0;

    public PhotoAdapter(Context context, ArrayList<PhotoInfo> data) {
        this.context = context;
        this.photos = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_photo2, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(root);
        return viewHolder;
    }

    /**
     * Sets isSelect to 0 on every photo; the click handler calls this before setting 1 on the
     * tapped photo, so at most one photo is selected.
     */
    public final void clearSelection() {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).setIsSelect(0);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        photoViewHolder.container.setVisibility(View.VISIBLE);
        // "a0" loads a bundled drawable instead of a path. "a1" and "a2" load nothing, so a
        // recycled image view keeps whatever it last showed. Any other path goes to Glide as
        // given.
        if (photos.get(position).getPath().equals("a0")) {
            Glide.with(context).load(R.drawable.ba_black).into(photoViewHolder.image);
        } else if (!photos.get(position).getPath().equals("a1") && !photos.get(position).getPath().equals("a2")) {
            Glide.with(context).load(photos.get(position).getPath()).into(photoViewHolder.image);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One timestamp guards all rows. A tap at 1000 ms sets lastClickTime to 1000, and
                // a tap on any row at 1500 ms is ignored since 500 < 800. A tap at 1900 ms goes
                // through.
                if ((System.currentTimeMillis() - lastClickTime) < 800) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                clearSelection();
                photos.get(position).setIsSelect(1);
                notifyDataSetChanged();
                if (context instanceof AllPhotoActivity) {
                    ((AllPhotoActivity) context).startTemplate(photos.get(position).getPath());
                }
            }
        });

    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ConstraintLayout container;


        public PhotoViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.iv_item_photo);
            ImageView ivPhotoSelect = (ImageView) v.findViewById(R.id.iv_photo_select);
            container = (ConstraintLayout) v.findViewById(R.id.cl_photo);
        }
    }
}
