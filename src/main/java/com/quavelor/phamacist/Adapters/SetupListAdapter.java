/*
 * Shows a fixed four-row settings screen. The rows are a change-password entry, a switch that
 * allows video playback without Wifi, a clear-cache entry showing the cache size, and a logout
 * button. Each row's kind and content depend only on its position, as chosen in getItemViewType
 * and onBindViewHolder. Each tap is passed to the EventListener. The radio state and the cache
 * size come from the SetupInfoModel given through setData, which must be set before rows 1 and 2
 * are bound.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavelor.phamacist.Models.SetupInfoModel;
import com.quavelor.phamacist.R;

public class SetupListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Rows 0 and 2
     * share the field layout.
     */
    private int TYPE_FIELD=0;
    private int TYPE_RADIO=1;
    private int TYPE_ACTION=2;
    private SetupInfoModel data;
    private EventListener eventListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than radio or action gets the field layout, so this branch must stay in
        // step with getItemViewType.
        if(viewType==TYPE_RADIO){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_setup_list_item2, parent, false);
            RecyclerView.ViewHolder vh = new RadioItemViewHolder(v);
            return vh;
        }else if(viewType==TYPE_ACTION){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_setup_action, parent, false);
            RecyclerView.ViewHolder vh = new ActionItemViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.com_setup_list_item1, parent, false);
            RecyclerView.ViewHolder vh = new FieldItemViewHolder(v);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position checks here must match getItemViewType, because each branch casts the
        // holder to the class created for that position.
        if(position==0){
            FieldItemViewHolder fieldItemViewHolder=(FieldItemViewHolder)holder;
            fieldItemViewHolder.tvTitle.setText("修改密码");
            fieldItemViewHolder.tvDetail.setText("");
            fieldItemViewHolder.vUnderline.setVisibility(View.GONE);
            fieldItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row labelled "change password" asks the listener to go to the
                    // password-change route.
                    eventListener.onNavgate(v,"user/change/pwd");
                }
            });
        }else if(position==1){
            RadioItemViewHolder radioItemViewHolder=(RadioItemViewHolder)holder;
            radioItemViewHolder.tvTitle.setText("无Wifi环境下允许播放视频");
            // The label reads "allow video playback without Wifi", so needing Wifi shows the off
            // image and not needing it shows the on image.
            if(data.isNeedWifi()){
                radioItemViewHolder.ivRadio.setImageResource(R.drawable.my_set_off);
            }else{
                radioItemViewHolder.ivRadio.setImageResource(R.drawable.my_set_on);
            }
            radioItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the opposite of the current setting. The data is not changed here, so
                    // the image only updates once the adapter is notified, for example by a new
                    // call to setData.
                    eventListener.onNeedWifi(v,!data.isNeedWifi());
                }
            });
        }else if(position==2){
            FieldItemViewHolder fieldItemViewHolder=(FieldItemViewHolder)holder;
            fieldItemViewHolder.tvTitle.setText("清除缓存");
            // The "clear cache" row shows the cache size text from the model in its detail field.
            fieldItemViewHolder.tvDetail.setText(data.getCacheSize());
            fieldItemViewHolder.vUnderline.setVisibility(View.GONE);
            fieldItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onClearCache(v);
                }
            });
        }else if(position==3){
            ActionItemViewHolder actionItemViewHolder=(ActionItemViewHolder)holder;
            actionItemViewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onLogout(v);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position==1){
            return TYPE_RADIO;
        }else if(position==3){
            return TYPE_ACTION;
        } else {
            return TYPE_FIELD;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at four and does not depend on the data.
        return 4;
    }

    public static class ActionItemViewHolder extends RecyclerView.ViewHolder {
        Button btn;
        /**
         * Holder for the logout row. Only its button is clickable. The row itself gets no
         * listener.
         */
        public ActionItemViewHolder(View itemView) {
            super(itemView);
            btn=itemView.findViewById(R.id.com_setup_action_btn);
        }
    }

    public static class RadioItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivRadio;
        View vUnderline;
        /**
         * Holder for the switch row. Its underline view is looked up but is not changed during
         * binding.
         */
        public RadioItemViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.com_setup_list_item2_tv_title);
            ivRadio=itemView.findViewById(R.id.com_setup_list_item2_iv_radio);
            vUnderline=itemView.findViewById(R.id.com_setup_list_item2_v_underline);
        }
    }

    public static class FieldItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        View vUnderline;
        /**
         * Holder for the two plain rows. The underline is hidden for both of them when they are
         * bound.
         */
        public FieldItemViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.com_setup_list_item1_tv_title);
            tvDetail=itemView.findViewById(R.id.com_setup_list_item1_tv_detail);
            vUnderline=itemView.findViewById(R.id.com_setup_list_item1_iv_underline);
        }
    }

    public interface EventListener{
        /**
         * needWifi is the requested new value, not the current one.
         */
        void onNeedWifi(View view,boolean needWifi);
        void onClearCache(View view);
        void onLogout(View view);
        /**
         * route is a path string such as "user/change/pwd".
         */
        void onNavgate(View view,String route);
    }

    /**
     * Replaces the model and redraws all four rows, which refreshes the switch image and the cache
     * size.
     */
    public void setData(SetupInfoModel data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public SetupInfoModel getData() {
        return data;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
