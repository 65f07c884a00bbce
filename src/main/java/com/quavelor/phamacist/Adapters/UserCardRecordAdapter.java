/*
 * Drives a RecyclerView showing a member card: row 0 shows the holder's name, card number and ID
 * number from cardInfo, row 1 shows the expiry label, and each later row shows one entry of
 * recordItems. getItemViewType turns a position into a type code, onCreateViewHolder inflates the
 * layout for that code, and onBindViewHolder fills the holder by position using the same split.
 * Nothing shows until setRecordItems gets a non-null list, and cardInfo must be set before row 0
 * binds.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavelor.phamacist.Models.UserCardInfoModel;
import com.quavelor.phamacist.Models.UserCardRecordModel;
import com.quavelor.phamacist.R;

import java.util.List;

public class UserCardRecordAdapter extends RecyclerView.Adapter {
    /**
     * While this is null, getItemCount reports zero rows, which hides the two header rows as well.
     */
    private List<UserCardRecordModel> recordItems;
    private String expiredInfo;
    private UserCardInfoModel cardInfo;

    public void setRecordItems(List<UserCardRecordModel> items){
        this.recordItems = items;
        notifyDataSetChanged();
    }

    public void setExpiredInfo(String expiredDate){
        // The label is stored already wrapped in parentheses with its suffix, so row 1 shows it
        // unchanged.
        this.expiredInfo = "(" + expiredDate + "到期)";
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters, this one does not call notifyDataSetChanged, so a later change
     * shows only when row 0 is next rebound.
     */
    public void setCardInfo(UserCardInfoModel cardInfo){
        this.cardInfo = cardInfo;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The codes come from getItemViewType: 1 for position 0, 2 for position 1, and 0 for every
        // record row.
        if(type == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_user_card_cover, viewGroup, false);
            return new UserCardCoverViewHolder(itemView);
        }
        else if(type == 2) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_user_card_expired, viewGroup, false);
            return new UserCardExpiredViewHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.com_user_card_record, viewGroup, false);
            return new UserCardRecordViewHolder(itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This branches on position rather than view type; the casts hold because getItemViewType
        // uses the same position split.
        if(i == 0) {
            //user card cover
            UserCardCoverViewHolder holder = (UserCardCoverViewHolder)viewHolder;
            holder.tvName.setText("姓名: " + this.cardInfo.getName());
            holder.tvCardNum1.setText("会员卡号: " + this.cardInfo.getNumber());
            holder.tvCardNum2.setText("身份证号: " + this.cardInfo.getIdnum());

        }else if(i == 1){
            //user card expired time
            UserCardExpiredViewHolder holder = (UserCardExpiredViewHolder)viewHolder;
            holder.tvExpiredTime.setText(this.expiredInfo);
        }else {
            // Records start after the two header rows, so with three records, positions 2 to 4
            // read indices 0 to 2.
            UserCardRecordModel item = this.recordItems.get(i - 2);
            UserCardRecordViewHolder holder = (UserCardRecordViewHolder)viewHolder;
            holder.tvTime.setText(item.getTime());
            holder.tvYear.setText(item.getYear());
        }

    }

    @Override
    public int getItemCount() {
        if(this.recordItems == null)
            return 0;

        // An empty list still yields the 2 header rows, and three records give 5 rows.
        return this.recordItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0 || position == 1)
            return position + 1;
        else
            return 0;
    }

    public class UserCardRecordViewHolder extends RecyclerView.ViewHolder{
        TextView tvYear;
        TextView tvTime;

        public UserCardRecordViewHolder(View itemView) {
            super(itemView);

            this.tvYear = (TextView) itemView.findViewById(R.id.com_user_card_record_tv_year);
            this.tvTime = (TextView) itemView.findViewById(R.id.com_user_card_record_tv_time);
        }
    }

    public class UserCardExpiredViewHolder extends RecyclerView.ViewHolder {
        TextView tvExpiredTime;

        public UserCardExpiredViewHolder(View itemView) {
            super(itemView);

            this.tvExpiredTime = (TextView) itemView.findViewById(R.id.com_user_card_expired_tv_expired_time);
        }
    }

    public class UserCardCoverViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvCardNum1;
        TextView tvCardNum2;

        public UserCardCoverViewHolder(View itemView) {
                super(itemView);

                this.tvName = (TextView) itemView.findViewById(R.id.com_user_card_cover_tv_name);
                this.tvCardNum1 = (TextView) itemView.findViewById(R.id.com_user_card_cover_tv_cardnum1);
                this.tvCardNum2 = (TextView) itemView.findViewById(R.id.com_user_card_cover_tv_cardnum2);
        }
    }


}
