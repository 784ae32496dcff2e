/*
 * Asks the server for the latest version, compares it with the installed versionCode and saves the
 * outcome in the "Updater" preferences. When the server has a newer version it shows a custom
 * dialog. Pressing update requests a permission, may warn about the network type, and then runs
 * DownloadTask. DownloadTask writes the APK under the external files dir and reports progress as a
 * notification. When the download is done, a message to the handler either starts the installer or
 * posts a tap-to-install notification. The dialog, the notification objects and downloadInfo are
 * fields shared by these steps, so one instance handles one check-and-download flow.
 */
package app.location;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.base.BaseRequestParam;
import com.fenvolin.xixianbus.common.base.BaseViewModel;
import com.fenvolin.xixianbus.common.model.CheckVersionResponse;
import com.fenvolin.xixianbus.common.utils.NetWorkUtils;

import app.common.api.CommonApi;
import app.base.ResponseObserver;
import app.di.RetrofitClient;
import app.di.RxSchedulers;
import app.media.AppVersionUtils;
import app.media.LogUtils2;
import app.media.ToastUtils;
import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback;
import com.fenvolin.xixianbus.common.utils.permission.PermissionRequester;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UpdateChecker {

    /**
     * Retrofit service used only by checkUpdate to call checkVersion.
     */
    private CommonApi updateApi = RetrofitClient.Companion.getInstance().createService(CommonApi.class);

    private AlertDialog dialog;

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    /**
     * Filled by doInBackground with "APP_NAME" (the APK file name) and "APK_PATH".
     * buildInstallIntent and the handler read these keys, so they must run only after a download
     * has set them.
     */
    private HashMap<String, String> downloadInfo = new HashMap<>();

    private String downloadDir;

    /**
     * When true, a finished download opens the installer at once. When false, a notification is
     * posted that opens the installer when tapped.
     */
    private boolean autoInstall;

    private Activity activity;

    private boolean showLatestToast;
    /**
     * "Updater" preferences. checkUpdate records the result of each successful check here.
     */
    SharedPreferences prefs;

    /**
     * Needs an Activity with external storage available: getExternalFilesDir is dereferenced right
     * away to fix the download directory.
     */
    private UpdateChecker(Builder builder) {
        activity = builder.activity;
        autoInstall = builder.autoInstall;
        showLatestToast = builder.showLatestToast;
        File file = activity.getExternalFilesDir(null);
        downloadDir = file.getPath();
        prefs=activity.getSharedPreferences("Updater",Context.MODE_PRIVATE);
    }

    /**
     * Collects the options before the private constructor copies them. build can be called more
     * than once, and each call gives a separate checker.
     */
    public static class Builder {

        Activity activity;

        boolean autoInstall = true;

        /**
         * Stays false unless set in this package, so the "already latest" toast is not shown by
         * default.
         */
        boolean showLatestToast = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }


        public Builder setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }


        public UpdateChecker build() {
            return new UpdateChecker(this);
        }
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // A checker whose activity is null does nothing. This is also the guard used throughout
        // the callbacks.
        if (activity == null) {
            return;
        }
        androidx.collection.ArrayMap<String, Object> paramMap = new androidx.collection.ArrayMap<>();
        paramMap.put("version", AppVersionUtils.getVersion(activity));
        // The installed version is sent together with the shared common request params.
        Map<String, Object> map = BaseRequestParam.INSTANCE.addCommonParamWithMap(paramMap);
        LogUtils2.log("map = "+new Gson().toJson(map));
        // RxSchedulers.compose sets the threads the request runs and is observed on. The observer
        // callbacks then touch views and preferences.
        updateApi.checkVersion(map).compose(RxSchedulers.INSTANCE.compose())
                .subscribe(new ResponseObserver<CheckVersionResponse>(new BaseViewModel(activity.getApplication())) {
                    @Override
                    public void onSuccess(@Nullable CheckVersionResponse data) {
                        LogUtils2.log("checkUpdate onSuccess data = "+new Gson().toJson(data));
                        SharedPreferences.Editor ed=prefs.edit();
                        if (activity != null) {
                            // A dialog is shown only when the server code is strictly greater. For
                            // example, server 12 vs installed 11 shows it, while 11 vs 11 takes
                            // the "latest" branch.
                            if (data != null && data.getVersion() > queryPackageInfo().versionCode) {
                                showUpdateDialog(data);
                                ed.putBoolean("hasNewVersion",true);
                                // The newer code is stored only in this branch. On a later check
                                // that finds nothing newer, only the flag is reset and the old
                                // code stays.
                                ed.putInt("lastestVersionCode",data.getVersion());
                            } else {
                                if (showLatestToast) {
                                    Toast.makeText(activity, "当前已是最新版", Toast.LENGTH_LONG).show();
                                }
                                ed.putBoolean("hasNewVersion",false);
                            }
                        } else {
                            if (showLatestToast) {
                                Toast.makeText(activity, "当前已是最新版", Toast.LENGTH_LONG).show();
                            }
                        }
                        // The installed versionCode is saved as a string and the versionName next
                        // to it. commit writes them at once, together with the flag set above.
                        ed.putString("currentVersionCode",""+queryPackageInfo().versionCode);
                        ed.putString("currentVersionName",queryPackageInfo().versionName);
                        ed.commit();
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        // A failed check only writes a log line. No preferences change and no
                        // dialog is shown.
                        LogUtils2.log("checkUpdate 检查更新失败");
                    }
                });
    }


    /**
     * 显示带升级提示框
     */
    private void showUpdateDialog(CheckVersionResponse response) {

        if (response == null) {
            return;
        }
        // The dialog is shown before its window gets the custom layout, so that the content view
        // set below replaces the default AlertDialog content.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.common_version_dialog_view);

        TextView content = window.findViewById(R.id.content);
        TextView title = window.findViewById(R.id.title);
        ImageView close = window.findViewById(R.id.update_close);
        Button update = window.findViewById(R.id.updateBtn);
        Button cancel = window.findViewById(R.id.cancelBtn);

        content.setText(response.getMessage());
        title.setText(activity.getResources().getString(R.string.find_newVersion) + response.getExtVersion());
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only from onGranted. If the permission is refused, the
                // dialog stays as it was and nothing is downloaded.
                PermissionRequester.with(activity).request(activity.getString(R.string.privacy_storage_app_update), 2, new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        super.onGranted(permissions, all);
                        applyUpdateResult(update, response);
                    }
                });
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //是否是强制更新
        if (response.asForceUpdate()) {
            // In a forced update both ways to close the dialog are hidden. Since the dialog is
            // also not cancelable, it can only be left through the update button.
            cancel.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        }

        // The listener is told about this dismissal but not about the close icon.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        WindowManager windowManager = activity.getWindow().getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 72% of the screen width, e.g. 1080 px gives (int)(1080 × 0.72) = 777 px.
        params.width = (int) (defaultDisplay.getWidth() * 0.72);
        dialog.getWindow().setAttributes(params);
        // The back key and outside taps no longer dismiss the dialog.
        dialog.setCancelable(false);
    }

    /**
     * For a forced update the dialog stays up with its button disabled and showing the download
     * text. Otherwise it closes. In both cases the listener is called before the download starts.
     */
    private void applyUpdateResult(Button update, CheckVersionResponse response) {
        if (response.asForceUpdate()) {
            update.setEnabled(false);
            update.setText(R.string.dw_tips);
        } else {
            dialog.dismiss();
        }
        Toast.makeText(activity, R.string.dw_tips, Toast.LENGTH_SHORT).show();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        NetWorkUtils nu = new NetWorkUtils(activity);
        // A network type of 1 starts the download right away. Any other type first shows a
        // confirmation dialog, and the download starts only if the user agrees.
        if (nu.getNetworkType() != 1) {
            //弹出提示框,询问是否继续下载
            showMobileDataWarning(response);

        } else {
            //创建数据流下载的异步任务
            new DownloadTask().execute(response);
        }
    }

    /**
     * 显示流量警告提示框
     */
    private void showMobileDataWarning(final CheckVersionResponse response) {

        // A standard AlertDialog that is separate from the update dialog field, so the cancel call
        // in DownloadTask does not affect it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("下载提示");
        builder.setMessage("您在目前的网络环境下继续下载将可能会消耗手机流量，请确认是否继续下载？");
        builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new DownloadTask().execute(response);
            }
        });
        // Outside taps are ignored, so the user must pick one of the two buttons.
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 创建并显示带进度条的通知栏
     */
    private void showDownloadProgress(int progress) {
        if (activity != null) {
            String info = progress + "%";
            Intent intent = new Intent();
            // The PendingIntent wraps an empty Intent, so tapping the progress notification does
            // not start the installer.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    activity,
                    0,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            if (notificationManager == null) {
                notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Creates the builder only once. Later calls reuse it and only change the text and the
            // progress.
            createNotificationBuilder();
            notificationBuilder.setSmallIcon(activity.getApplicationInfo().icon)
                    .setTicker("开始下载...")
                    .setContentTitle(activity.getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setContentText(info)
                    .setProgress(100, progress, false);
            // Id 3 is also used for the finished notification and for the cancel in the handler,
            // so each progress update replaces the previous one in place.
            notificationManager.notify(3, notificationBuilder.build());
        }
    }


    /**
     * Built without an explicit Looper, so it handles messages on the looper of the thread that
     * created this checker. onPostExecute posts to it after a successful download.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2 is handled. It is the code onPostExecute sends when the download
            // finished.
            if (msg.what == 2) {
                if (autoInstall) {
                    if (activity != null) {
                        Intent intent = buildInstallIntent();
                        activity.startActivity(intent);
                        if (notificationManager != null) {
                            // The progress notification is removed once the installer has been
                            // launched.
                            notificationManager.cancel(3);
                        }
                    }
                } else {
                    // The same builder that showed progress is reused here. This notification
                    // shows no progress bar of its own.
                    createNotificationBuilder();
                    notificationBuilder.setSmallIcon(activity.getApplicationInfo().icon)
                            .setContentTitle(downloadInfo.get("APP_NAME"))
                            .setContentText("下载完成，点击安装")
                            .setTicker("任务下载完成");
                    Intent installIntent = buildInstallIntent();
                    PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingIntent);
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.notify(3, notificationBuilder.build());
                }
            }
        }


    };


    /**
     * 创建下载任务
     */
    class DownloadTask extends AsyncTask<CheckVersionResponse, Integer, Boolean> {
        /**
         * Starts at -1 so the first multiple of five, including 0%, always differs from it and is
         * published.
         */
        int progress = -1;

        @Override
        protected Boolean doInBackground(CheckVersionResponse... checkVersionResponses) {
            try {
                //获取下载地址connection
                URL url = new URL(checkVersionResponses[0].getUrl());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10 * 1000);
                connection.setRequestProperty("Charset", "UTF-8");
                connection.connect();

                //获取下载文件的输入流
                BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                // getContentLength returns an int. It is widened to long here for the percentage
                // math.
                long totalSize = connection.getContentLength();

                //创建存放下载文件的文件夹
                String apkName = activity.getString(R.string.app_name) + checkVersionResponses[0].getVersion() + ".apk";
                downloadInfo.put("APP_NAME", apkName);
                String path = downloadDir
                        + File.separator
                        + activity.getString(R.string.app_name) + File.separator + apkName;
                downloadInfo.put("APK_PATH", path);
                // All APKs go in a folder named after the app inside the external files dir.
                // buildInstallIntent clears old files from this same folder.
                File fileDir = new File(downloadDir + File.separator + activity.getString(R.string.app_name));//文件下载目录名以当前应用的名字作为文件夹名字
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                //下载APK
                File apkFile = new File(fileDir, apkName);
                // If a file with this name already matches the server's length, the task reports
                // success without reading the stream, and the earlier download is installed.
                if (apkFile.exists() && apkFile.length() == connection.getContentLength()) {
                    return true;
                }
                FileOutputStream outputStream = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024];
                int len;
                int downloadSize = 0;
                //当前下载百分比
                int curPercent;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    downloadSize += len;
                    // The percentage is truncated to an int and published only when it changes and
                    // is a multiple of five. For example, 512000 of 1024000 bytes gives 50 and is
                    // published, while 51 is skipped.
                    curPercent = (int) (((float) downloadSize / totalSize) * 100);
                    if (progress != curPercent && curPercent % 5 == 0) {
                        progress = curPercent;
                        publishProgress(progress);
                    }
                }
                inputStream.close();
                outputStream.close();
                return true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (dialog != null) {
                    // After a failed download the update dialog is cancelled, even a forced one,
                    // and onPostExecute then shows a failure toast.
                    dialog.cancel();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.cancel();
                }
            }
            return false;

        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int curPercent = values[0];
            showDownloadProgress(curPercent);
        }

        /**
         * 下载完成后在这里触发安装流程
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Installing is handed to the handler with code 2. That path uses the autoInstall
                // setting and the paths saved in downloadInfo.
                handler.obtainMessage(2).sendToTarget();
            } else {
                ToastUtils.show("下载安装包失败");
            }
        }
    }


    /**
     * 创建通知的builder
     */
    private void createNotificationBuilder() {
        // From Android O on, a notification must use a channel, so the "downloadNotify" channel is
        // created before the first builder. Creating a channel with an existing id again is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) {
                createNotificationChannel("downloadNotify", "apkdownload", NotificationManager.IMPORTANCE_LOW);
                notificationBuilder = new NotificationCompat.Builder(activity, "downloadNotify");
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon));
            }
        } else {
            if (notificationBuilder == null) {
                // Below O the builder is created without a channel id.
                notificationBuilder = new NotificationCompat.Builder(this.activity);
            }
        }
    }


    /**
     * 创建频道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        // IMPORTANCE_LOW, passed in by the caller, makes the progress notifications show without
        // sound.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.createNotificationChannel(channel);
    }


    /**
     * 安装APK的intent
     */
    private Intent buildInstallIntent() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(downloadInfo.get("APK_PATH"));
            // This authority must match a FileProvider declared in the manifest, and that provider
            // must cover the download folder. Otherwise getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(activity, "com.fenvolin.xixianbus.fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + downloadInfo.get("APK_PATH")), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //删除老版本的安装包
        File aimFile = new File(downloadDir + File.separator + activity.getString(R.string.app_name));
        if (aimFile.exists()) {
            File[] files = aimFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.getPath().contains(downloadInfo.get("APP_NAME"))) {
                        file.delete();
                    }
                }
            }

        }
        return intent;
    }

    /**
     * Returns null when the activity is null or the package cannot be found. checkUpdate reads
     * versionCode from the result directly.
     */
    private PackageInfo queryPackageInfo() {
        PackageInfo pi = null;
        if (activity != null) {
            try {
                pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pi;
    }

    /**
     * Optional. Called when the user cancels the update dialog or starts an update, and skipped
     * when it is null.
     */
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

}
