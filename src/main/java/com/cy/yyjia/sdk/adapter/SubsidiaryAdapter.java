/*
 * Binds a list of SubsidiaryInfo sub-accounts to rows with name, modify and go controls. Only rows
 * whose status is "no" are active. Modify opens ModifySubsidiaryDialog with the row's shown name
 * and id. Go stores the row's id as the current account id in SPModel, reports login through
 * SdkCenter and closes the host dialog through AccountMgr. Rows with any other status show a blank
 * name and have no click handlers, and the context must be an Activity because both click paths
 * cast it to one.
 */
package com.cy.yyjia.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.yyjia.sdk.bean.SubsidiaryInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.dialog.LoadingDialog;
import com.cy.yyjia.sdk.dialog.ModifySubsidiaryDialog;
import com.cy.yyjia.sdk.interfaces.AccountMgr;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;

import java.util.List;

public class SubsidiaryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is kept by reference, so changes made elsewhere appear once the adapter is told to
     * refresh.
     */
    private List<SubsidiaryInfo> list;
    private AccountMgr accountMgr;

    public SubsidiaryAdapter(Context context, List<SubsidiaryInfo> list, AccountMgr accountMgr) {
        this.mContext = context;
        this.list = list;
        this.accountMgr = accountMgr;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse the ViewHolder stored as the view's tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getIdByLayout(mContext,
                    "yyj_sdk_item_subsidiary_account"), parent, false);
            viewHolder.tvName = convertView.findViewById(ResourceUtils.getIdById(mContext, "tv_name"));
            viewHolder.tvModify = convertView.findViewById(ResourceUtils.getIdById(mContext,
                    "tv_modify"));
            viewHolder.tvGo = convertView.findViewById(ResourceUtils.getIdById(mContext, "tv_go"));
            convertView.setTag(viewHolder);
        }

        if (list.get(position).getStatus().equals("no")) {
            // An empty name falls back to a numbered label from the position: the first row
            // (position 0) shows "小号1".
            if (list.get(position).getName().equals("")) {
                viewHolder.tvName.setText("小号" + (position + 1));
            } else {
                viewHolder.tvName.setText(list.get(position).getName());
            }

            // This final copy lets the listener read the label as shown at click time, including
            // the numbered fallback.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModifySubsidiaryDialog dialog = new ModifySubsidiaryDialog(finalViewHolder.tvName.getText().toString(),
                            list.get(position).getId());
                    dialog.setAccountMgr(accountMgr);
                    dialog.showDialog((Activity)mContext);
                }
            });

            viewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored account id means no sub-account has been chosen yet, so the
                    // choice is reported as a login straight away, with no logout.
                    if (SPModel.getAccountId(mContext).equals("")) {
                        String accountId = list.get(position).getId();
                        SPModel.setAccountId(mContext, accountId);
                        SdkCenter.getInstance().getLoginListener().onSuccess();
                        accountMgr.closeDialog();
                    } else {
                        //退出账号,登录第二个账号
                        String accountId = list.get(position).getId();
                        // When switching accounts, the new id is saved before the game is told to
                        // log out, so the delayed login callback sees the new account.
                        SPModel.setAccountId(mContext, accountId);
                        //1、游戏自己处理(登出) 2、调用登录接口
                        SdkCenter.getInstance().getLogoutListener().onSuccess();
                        LoadingDialog.startDialog((Activity)mContext);
                        // The Handler posts to the looper of the thread handling the click. After
                        // 2000 ms it stops the loading dialog, reports login for the new account
                        // and closes the dialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.stopDialog();
                                SdkCenter.getInstance().getLoginListener().onSuccess();
                                accountMgr.closeDialog();
                            }
                        }, 2000);
                    }
                }
            });
        } else {
            // Recycled views may still carry listeners from an active row, so these listeners are
            // cleared to keep an inactive row from acting.
            viewHolder.tvName.setText("");
            viewHolder.tvModify.setOnClickListener(null);
            viewHolder.tvGo.setOnClickListener(null);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvModify;
        TextView tvGo;
    }
}
