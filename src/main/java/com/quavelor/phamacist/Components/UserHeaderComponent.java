/*
 * Renders the user header from the com_user_header layout: a welcome line, an avatar, and detail
 * and photo controls. Clicks go to two listener callbacks, each reachable from two views. The
 * detail icon and the detail text both raise onViewDetail, and the avatar and the photo icon both
 * raise onTakePhoto. setName and setAvatar write into views looked up during render(), so they
 * work only after render() has run.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Loaders.GlideImageLoader;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

// 1.欢迎标语
// 2.头像 -> 拍照
public class UserHeaderComponent extends BaseComponent<ConstraintLayout>
{
    private TextView tvName;
    private CircleImageView ivAvatar;

    private EventListener eventListener;

    public UserHeaderComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Inflating with a null parent drops the layout's own root layout params, so params are
        // set in code on the next lines.
        ConstraintLayout layout = (ConstraintLayout)LayoutInflater
                .from(AppUtil.getContext())
                .inflate(R.layout.com_user_header, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 10 dp gap above the header; full width, with height following content.
        params.setMargins(0, dp2px((float) 10), 0, 0);
        layout.setLayoutParams(params);

        ImageView ivDetail = (ImageView)layout.findViewById(R.id.com_user_header_iv_detail);
        ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { eventListener.onViewDetail(v); }
        });

        TextView tvDetail = (TextView)layout.findViewById(R.id.com_user_header_tv_detail);
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { eventListener.onViewDetail(v); }
        });

        // Kept in a field because setAvatar loads into it later.
        ivAvatar = (CircleImageView)layout.findViewById(R.id.com_user_header_iv_avatar);
        ImageView ivPhoto = (ImageView)layout.findViewById(R.id.com_user_header_iv_photo);

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { eventListener.onTakePhoto(v); }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { eventListener.onTakePhoto(v); }
        });

        // The welcome text view; setName writes the supplied name into it unchanged.
        tvName = (TextView)layout.findViewById(R.id.com_user_header_tv_welcome);

        setRootView(layout);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    /**
     * Must be set before any tap; each click handler calls it without a null check.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    /**
     * Builds a new GlideImageLoader on every call and loads the URL into the avatar view, which is
     * null before render().
     */
    public void setAvatar(String avatarUrl) {
        GlideImageLoader imageLoader = new GlideImageLoader();
        imageLoader.displayImage(getContext(), avatarUrl, ivAvatar);
    }

    public interface EventListener
    {
        void onViewDetail(View view);
        void onTakePhoto(View view);
    }
}
