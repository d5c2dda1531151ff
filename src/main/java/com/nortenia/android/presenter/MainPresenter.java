/*
 * Backs the main screen with two separate jobs. starLoadData gathers the push registration tokens
 * stored on the device into a JSON list and sends it through the model, ignoring the outcome.
 * checkVersional asks the model for version data; when the server's version code is higher than
 * the installed one, initUpdateDialog offers an update and downloadApk streams the package into
 * the app cache behind a progress dialog. isSignedLikeThisApp then compares the package name and
 * signatures with the running app, and only a match goes to PackageUtil.install.
 */
package com.nortenia.android.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.VersionModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.download.DownloadProgressHandler;
import com.nortenia.android.net.retrofit.download.ProgressHelper;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.presenter.contract.MainContract;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.android.ui.widget.AlphaTextView;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.util.util.GsonUtil;
import com.nortenia.util.util.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter {

    protected MainContract.View mView;
    private MainModle mModel;

    public MainPresenter(MainContract.View mView, MainModle mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }

    public void starLoadData() {

        // Six tokens are read by key; TextUtils.isEmpty treats null and "" alike, so a missing key
        // and an empty value are both skipped.
        String HMSToken = SharedPreferencesUtils.getString("HMS_DEVICETOKEN");
        String OppleToken = SharedPreferencesUtils.getString("OPPLE_REGISTERID");
        String DevicetTken = SharedPreferencesUtils.getString("UMENG_DEVICETOKEN");
        String xiaomiToken = SharedPreferencesUtils.getString("XIAOMI_REGID");

        String googleToken = SharedPreferencesUtils.getString("GOOGLE_TOKEN");
        String xingeToken = SharedPreferencesUtils.getString("XINGE_TOKEN");

        // Each present token becomes one map with "pushType" and "RegToken", in the order of the
        // checks below; if only the first and fifth tokens are stored, the list holds those two
        // maps in that order.
        List<Map<String, String>> pushTypes = new ArrayList<>();
        if (!TextUtils.isEmpty(HMSToken)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pushType", "huawei");
            map.put("RegToken", HMSToken);
            pushTypes.add(map);
        }

        if (!TextUtils.isEmpty(OppleToken)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pushType", "oppo");
            map.put("RegToken", OppleToken);
            pushTypes.add(map);
        }

        if (!TextUtils.isEmpty(DevicetTken)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pushType", "umeng");
            map.put("RegToken", DevicetTken);
            pushTypes.add(map);
        }

        if (!TextUtils.isEmpty(xiaomiToken)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pushType", "xiaomi");
            map.put("RegToken", xiaomiToken);
            pushTypes.add(map);
        }

        if (!TextUtils.isEmpty(googleToken)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pushType", "google");
            map.put("RegToken", googleToken);
            pushTypes.add(map);
        }

        if (!TextUtils.isEmpty(xingeToken)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pushType", "xinge");
            map.put("RegToken", xingeToken);
            pushTypes.add(map);
        }
        // The list is serialized even when no token is present, so the request is sent in every
        // case.
        String requestData = GsonUtil.getInstance().objTojson(pushTypes);

        // Both callbacks are empty and onFailure skips the base handler, so neither the result nor
        // an error reaches the user.
        mModel.savePushReg(requestData).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                    }

                    @Override
                    public void onFailure(ModelException exception) {
                    }
                });
    }

    @Override
    public void checkVersional(final BaseActivity activity) {

        // No loading state is shown, and the empty onFailure skips the base handler, so a failed
        // check passes silently.
        mModel.checkVersional().observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<VersionModel>() {

            @Override
            public void onSuccess(VersionModel model) {

                if (model != null && model.data != null) {
                    initUpdateDialog(model.data, activity);
                }
            }

            @Override
            public void onFailure(ModelException exception) {

            }
        });
    }

    private void initUpdateDialog(final VersionModel.Result model, final BaseActivity activity) {

        // Without a package path there is nothing to download, so the method returns before it
        // parses the version code.
        if (model == null || TextUtils.isEmpty(model.getPackagePath())) {
            return;
        }

        int currentVersionCode = PackageUtil.getAppVersionCode(activity);
        // parseInt throws NumberFormatException for a null or non-numeric code, and this method
        // does not catch it.
        int versionCode = Integer.parseInt(model.getVersionCode());
        // Only a strictly higher server code shows the dialog: installed 12 against server 13
        // shows it, and 13 against 13 does not.
        if (currentVersionCode < versionCode) {
            // The update is forced only for the exact string "true"; any other value, null
            // included, leaves it optional.
            final boolean isForce = "true".equals(model.getForceUpdate());
            final Dialog mDialog = new Dialog(activity, R.style.MyAlertDialog);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
            // The dialog is not cancelable, so the back button and outside taps cannot close it,
            // and the user must pick one of the two buttons.
            mDialog.setCancelable(false);
            mDialog.setContentView(dialogView);
            mDialog.show();
            TextView live_topic = (TextView) dialogView.findViewById(R.id.live_topic);
            TextView describe = (TextView) dialogView.findViewById(R.id.describe);
            TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
            AlphaTextView issue = (AlphaTextView) dialogView.findViewById(R.id.issue);
            live_topic.setText(activity.getResources().getString(R.string.new_version));
            describe.setText(model.getDescription());
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a forced update the cancel button ends the process, so the dismiss below
                    // is reached only for optional updates.
                    if (isForce) {
                        System.exit(0);
                    }
                    mDialog.dismiss();
                }
            });
            issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The prompt closes before the download's progress dialog opens, so the two
                    // never overlap.
                    mDialog.dismiss();
                    downloadApk(model.getPackagePath(), activity);
                }
            });
        }
    }



    private void downloadApk(String url, BaseActivity activity) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        // The two numbers are the progress and the maximum, which the handler below sets in
        // kilobytes.
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle(activity.getResources().getString(R.string.download));
        dialog.setMessage(activity.getResources().getString(R.string.loading_please_white));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();

        // Byte counts are divided by 1024 to match the KB format; a 5242880-byte package gives a
        // maximum of 5120, and the dialog closes when the handler reports done.
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long bytesRead, long totalByte, boolean done) {

                dialog.setMax((int) (totalByte / 1024));
                dialog.setProgress((int) (bytesRead / 1024));
                if (done) {

                    dialog.dismiss();
                }
            }
        });

        BaseRetrofitClient.getInstance().create(ApiServices.class).downloadCall(url).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or a missing body closes the dialog and returns before any file
                // is written.
                if (!response.isSuccessful() || response.body() == null) {
                    dialog.dismiss();
                    return;
                }
                try {
                    InputStream is = response.body().byteStream();
                    BufferedInputStream bis;
                    // Always written to the same file name in the app's own cache, replacing any
                    // earlier download; no other app can change it between the check and the install.
                    File file = new File(activity.getCacheDir(), "new_version.apk");
                    FileOutputStream fos = null;
                    // The nested finally closes the output file first and still closes the network
                    // stream if that close throws.
                    try {
                        fos = new FileOutputStream(file);

                        bis = new BufferedInputStream(is);
                        // The data is copied in 1024-byte chunks, and each chunk is flushed right
                        // after it is written.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } finally {
                            is.close();
                        }
                    }
                    // The dialog is dismissed here too, because the progress handler closes it
                    // only when it reports done.
                    dialog.dismiss();
                    // A package whose name or signatures differ from this app's is deleted, and
                    // the method returns without telling the user.
                    if (!isSignedLikeThisApp(activity, file.getAbsolutePath())) {
                        file.delete();
                        return;
                    }
                    PackageUtil.install(activity, file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    call.cancel();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {   //失败
                // A network failure only closes the dialog; no message is shown.
                dialog.dismiss();
                call.cancel();

            }
        });
    }

    /**
     * Reads the downloaded archive's package info with signatures and rejects it when that info is
     * missing, has no signatures, or names a different package. Otherwise it reads the installed
     * app's signatures and requires Arrays.equals to hold, which needs the same number of
     * signatures in the same order with each pair equal. If the installed package cannot be found,
     * the result is false.
     */
    private static boolean isSignedLikeThisApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
