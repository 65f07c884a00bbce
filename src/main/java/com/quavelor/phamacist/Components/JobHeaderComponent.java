/*
 * Builds a job header from an inflated layout, keeps references to its avatar, name and three
 * buttons, and forwards each button tap to one EventListener. render must run first, because it
 * fills the view fields the getters return and attaches the click handlers. The handlers read
 * eventListener only when a tap happens. setEventListener may therefore be called before or after
 * render, but it must be called before the user can tap.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class JobHeaderComponent extends BaseComponent<ConstraintLayout> {

    /**
     * Receives the preview, refresh and edit taps, and is read only inside the click handlers.
     */
    private EventListener eventListener;

    private ImageView avatarImageView;
    private ImageView photoImageView;
    private TextView nameTextView;
    private Button previewButton;
    private Button refreshButton;
    private Button editButton;

    public JobHeaderComponent(Context context) {
        super(context);
    }

    /**
     * Finds the views by id in the inflated tree, wires each button to its matching listener
     * method, then passes the tree to setRootView. Calling it again inflates a fresh tree and
     * replaces every stored view reference.
     */
    @Override
    public void render() {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        ConstraintLayout rootView = (ConstraintLayout) layoutInflater.inflate(R.layout.com_job_header, null);

        this.avatarImageView = (ImageView) rootView.findViewById(R.id.com_job_header_iv_avatar);
        this.nameTextView = (TextView) rootView.findViewById(R.id.com_job_header_tv_name);

        this.previewButton = (Button) rootView.findViewById(R.id.com_job_header_btn_preview);
        this.refreshButton = (Button) rootView.findViewById(R.id.com_job_header_btn_refresh);
        this.editButton = (Button) rootView.findViewById(R.id.com_job_header_btn_edit);

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onPreviewTapped(v);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onRefreshTapped(v);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onEditTapped(v);
            }
        });

        setRootView(rootView);
    }

    public ImageView getAvatarImageView() {
        return avatarImageView;
    }

    public void setAvatarImageView(ImageView avatarImageView) {
        this.avatarImageView = avatarImageView;
    }

    public ImageView getPhotoImageView() {
        return photoImageView;
    }

    public void setPhotoImageView(ImageView photoImageView) {
        this.photoImageView = photoImageView;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public void setNameTextView(TextView nameTextView) {
        this.nameTextView = nameTextView;
    }

    public Button getPreviewButton() {
        return previewButton;
    }

    /**
     * Setters like this one only replace the stored reference. They do not put the view into the
     * layout or attach a click handler, so a button swapped in here does not report taps.
     */
    public void setPreviewButton(Button previewButton) {
        this.previewButton = previewButton;
    }

    public Button getRefreshButton() {
        return refreshButton;
    }

    public void setRefreshButton(Button refreshButton) {
        this.refreshButton = refreshButton;
    }

    public Button getEditButton() {
        return editButton;
    }

    public void setEditButton(Button editButton) {
        this.editButton = editButton;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Each method receives the tapped button as its view argument.
     */
    public interface EventListener {
        void onPreviewTapped(View view);
        void onRefreshTapped(View view);
        void onEditTapped(View view);
    }
}
