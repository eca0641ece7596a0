/*
 * Loads the sub-account list from the server and only then builds an AlertDialog backed by
 * SubsidiaryAdapter, passing itself as the AccountMgr so a row can close the list. On failure it
 * toasts the message and shows nothing.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.cy.yyjia.sdk.adapter.SubsidiaryAdapter;
import com.cy.yyjia.sdk.bean.SubsidiaryInfo;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.interfaces.AccountMgr;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

public class SubsidiaryDialog implements AccountMgr {

    /**
     * Null until the list reply arrives.
     */
    private AlertDialog dialog;

    public void showDialog(final Activity activity) {
        HttpModel.getSubsidiaryList(activity, new CodeDataResult() {
            @Override
            public void onSuccess(String data) {
                dialog = new AlertDialog.Builder(activity).setTitle("小号").setAdapter(new SubsidiaryAdapter(activity,
                        JsonUtils.jsonToList(data, SubsidiaryInfo.class), SubsidiaryDialog.this), null).show();
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                ToastUtils.showShortToast(activity, msg);
            }
        });
    }

    @Override
    public void closeDialog() {
        // Only valid once onSuccess has shown the list, as dialog is null before that.
        dialog.dismiss();
    }
}
