/*
 * Fills a RecyclerView with cards that each pair a background image, an avatar image and a
 * nickname, taken from resource arrays built in the constructor. The constructor wraps each array
 * as a list and shuffles the three lists separately. As a result, which background, avatar and
 * name share a card changes with every new adapter but stays fixed for that adapter's life.
 * onCreateViewHolder inflates the card layout, the holder caches its three views, and
 * onBindViewHolder fills them by position. Tapping a card opens a big-image activity and passes it
 * that card's background resource id.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.CircleBigImageActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.blankj.utilcode.util.ArrayUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Item count comes from backgrounds alone, so nicknames and avatars must hold at least as many
 * entries as backgrounds, or binding a later position throws IndexOutOfBoundsException.
 */
public class CircleAvatarAdapter extends RecyclerView.Adapter<CircleAvatarAdapter.CircleViewHolder> {

    /**
     * Background drawable ids, one per card; its size sets the item count. Built with
     * Arrays.asList, so set and shuffle work but add or remove throw
     * UnsupportedOperationException.
     */
    public List<Integer> backgrounds;
    /**
     * Names shown on the cards, read at the same position as backgrounds.
     */
    public List<String> nicknames;
    /**
     * Avatar drawable ids, read at the same position as backgrounds.
     */
    public List<Integer> avatars;
    /**
     * Used both to load drawables and to start the big-image activity.
     */
    public Context context;

    public CircleAvatarAdapter(Context context) {
        this.context = context;

        Integer[] circles = {
                R.mipmap.ic_home_circle1,
                R.mipmap.ic_home_circle2,
                R.mipmap.ic_home_circle3,
                R.mipmap.ic_home_circle4,
                R.mipmap.ic_home_circle5,
                R.mipmap.ic_home_circle6,
                R.mipmap.ic_home_circle7,
                R.mipmap.ic_home_circle8,
                R.mipmap.ic_home_circle9,
                R.mipmap.ic_home_circle10,
                R.mipmap.ic_home_circle11,
                R.mipmap.ic_home_circle12,
                R.mipmap.ic_home_circle13,
                R.mipmap.ic_home_circle14,
                R.mipmap.ic_home_circle15,
                R.mipmap.ic_home_circle16,
                R.mipmap.ic_home_circle17,
                R.mipmap.ic_home_circle18,
                R.mipmap.ic_home_circle19,
                R.mipmap.ic_home_circle20,
                R.mipmap.ic_home_circle21,
                R.mipmap.ic_home_circle22,
                R.mipmap.ic_home_circle23,
                R.mipmap.ic_home_circle24,
                R.mipmap.ic_home_circle25,
                R.mipmap.ic_home_circle26,
                R.mipmap.ic_home_circle27,
                R.mipmap.ic_home_circle28,
                R.mipmap.ic_home_circle29,
                R.mipmap.ic_home_circle30,
                R.mipmap.ic_home_circle31,
                R.mipmap.ic_home_circle32,
                R.mipmap.ic_home_circle33,
                R.mipmap.ic_home_circle34,
                R.mipmap.ic_home_circle35,
                R.mipmap.ic_home_circle36,
                R.mipmap.ic_home_circle37,
                R.mipmap.ic_home_circle38,
                R.mipmap.ic_home_circle39,
                R.mipmap.ic_home_circle40,
                R.mipmap.ic_home_circle41,
                R.mipmap.ic_home_circle42,
                R.mipmap.ic_home_circle43,
                R.mipmap.ic_home_circle44,
                R.mipmap.ic_home_circle45,
                R.mipmap.ic_home_circle46,
                R.mipmap.ic_home_circle47,
                R.mipmap.ic_home_circle48,
                R.mipmap.ic_home_circle49,
                R.mipmap.ic_home_circle50,
                R.mipmap.ic_home_circle51,
                R.mipmap.ic_home_circle52,
                R.mipmap.ic_home_circle53,
                R.mipmap.ic_home_circle54,
                R.mipmap.ic_home_circle55,
                R.mipmap.ic_home_circle56,
                R.mipmap.ic_home_circle57,
                R.mipmap.ic_home_circle58,
                R.mipmap.ic_home_circle59,
                R.mipmap.ic_home_circle60,
                R.mipmap.ic_home_circle61,
                R.mipmap.ic_home_circle62,
                R.mipmap.ic_home_circle63,
                R.mipmap.ic_home_circle64,
                R.mipmap.ic_home_circle65,
                R.mipmap.ic_home_circle66,
                R.mipmap.ic_home_circle67,
                R.mipmap.ic_home_circle68,
                R.mipmap.ic_home_circle69,
                R.mipmap.ic_home_circle70,
                R.mipmap.ic_home_circle71,
                R.mipmap.ic_home_circle72,
                R.mipmap.ic_home_circle73,
                R.mipmap.ic_home_circle74,
                R.mipmap.ic_home_circle75,
                R.mipmap.ic_home_circle76,
                R.mipmap.ic_home_circle77,
                R.mipmap.ic_home_circle78,
                R.mipmap.ic_home_circle79,
                R.mipmap.ic_home_circle80,
        };
        // Arrays.asList writes through to circles, so the shuffle below reorders this array in
        // place.
        this.backgrounds = Arrays.asList(circles);

        // Seventy-three names go in here. What reaches the list is whatever ArrayUtils.add returns for
        // them.
        String[] nicks = {"User 1", "User 2", "User 3", "User 4", "User 5", "User 6", "User 7",
                "User 8", "User 9", "User 10", "User 11", "User 12", "User 13", "User 14", "User 15",
                "User 16", "User 17", "User 18", "User 19", "User 20", "User 21", "User 22", "User 23",
                "User 24", "User 25", "User 26", "User 27", "User 28", "User 29", "User 30", "User 31", "User 32",
                "User 33", "User 34", "User 35", "User 36", "User 37", "User 38", "User 39", "User 40",
                "User 41", "User 42", "User 43", "User 44", "User 45", "User 46", "User 47", "User 48",
                "User 49", "User 50", "User 51", "User 52", "User 53", "User 54", "User 55", "User 56",
                "User 57", "User 58", "User 59", "User 60", "User 61", "User 62", "User 63", "User 64", "User 65",
                "User 66", "User 67", "User 68", "User 69", "User 70", "User 71", "User 72", "User 73"
        };
        // Wrapping the result in Arrays.asList gives a fixed-size list that the shuffle below can
        // reorder but nothing can grow.
        this.nicknames = Arrays.asList(ArrayUtils.add(nicks, nicks));

        // Forty avatar resources go in here. The list length is whatever ArrayUtils.add returns.
        Integer[] res = {
                R.mipmap.ic_avatar_1,
                R.mipmap.ic_avatar_2,
                R.mipmap.ic_avatar_3,
                R.mipmap.ic_avatar_4,
                R.mipmap.ic_avatar_5,
                R.mipmap.ic_avatar_6,
                R.mipmap.ic_avatar_7,
                R.mipmap.ic_avatar_8,
                R.mipmap.ic_avatar_9,
                R.mipmap.ic_avatar_10,
                R.mipmap.ic_avatar_11,
                R.mipmap.ic_avatar_12,
                R.mipmap.ic_avatar_13,
                R.mipmap.ic_avatar_14,
                R.mipmap.ic_avatar_15,
                R.mipmap.ic_avatar_16,
                R.mipmap.ic_avatar_17,
                R.mipmap.ic_avatar_18,
                R.mipmap.ic_avatar_19,
                R.mipmap.ic_avatar_20,
                R.mipmap.ic_avatar_21,
                R.mipmap.ic_avatar_22,
                R.mipmap.ic_avatar_23,
                R.mipmap.ic_avatar_24,
                R.mipmap.ic_avatar_25,
                R.mipmap.ic_avatar_26,
                R.mipmap.ic_avatar_127,
                R.mipmap.ic_avatar_28,
                R.mipmap.ic_avatar_29,
                R.mipmap.ic_avatar_30,
                R.mipmap.ic_avatar_31,
                R.mipmap.ic_avatar_32,
                R.mipmap.ic_avatar_33,
                R.mipmap.ic_avatar_34,
                R.mipmap.ic_avatar_35,
                R.mipmap.ic_avatar_36,
                R.mipmap.ic_avatar_37,
                R.mipmap.ic_avatar_38,
                R.mipmap.ic_avatar_39,
                R.mipmap.ic_avatar_40,
        };
        // Same wrapping as for nicknames; position p here is read alongside position p in
        // backgrounds.
        this.avatars = Arrays.asList(ArrayUtils.add(res, res));

        // Each list gets its own random order, so the card at position 0 gets a random background,
        // an unrelated random avatar and an unrelated random name. Shuffling once here, not in
        // onBindViewHolder, keeps a card's look the same when it scrolls away and back.
        Collections.shuffle(this.backgrounds);
        Collections.shuffle(this.nicknames);
        Collections.shuffle(this.avatars);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleViewHolder holder, int position) {
        // The image is set as the layout's background, not on an ImageView, so it is drawn across
        // the whole card behind the avatar and name.
        holder.background.setBackground(ContextCompat.getDrawable(context, this.backgrounds.get(position)));
        holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, this.avatars.get(position)));
        holder.nickName.setText(this.nicknames.get(position));

        // Each bind sets a new listener that replaces the old one, so a recycled view never opens
        // the card it showed before. When BaseActivity.isFastClick reports true, the tap is
        // dropped and nothing starts.
        holder.itemView.setOnClickListener(v -> {
            if(BaseActivity.isFastClick()){
                return;
            }
            Intent intent = new Intent(context, CircleBigImageActivity.class);
            // Sends the shuffled background id bound to this card above, so the big-image screen
            // gets the picture that was tapped.
            intent.putExtra("Res", backgrounds.get(position));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Eighty cards, one per background resource.
        return this.backgrounds.size();
    }

    @NonNull
    @Override
    public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout's own layout params are applied.
        return new CircleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
    }

    /**
     * Static, so holders keep no reference to the adapter; the three views are looked up once per
     * inflated card and reused on every rebind.
     */
    public static class CircleViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout background;
        public ImageView avatar;
        public TextView nickName;

        public CircleViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.clBg);
            avatar = itemView.findViewById(R.id.ivAvatar);
            nickName = itemView.findViewById(R.id.tvNickName);
        }
    }
}
