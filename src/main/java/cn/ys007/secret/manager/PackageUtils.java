/*
 * Static helpers that inspect and change installed packages. Queries go through PackageManager and
 * ActivityManager. They list launcher apps, broadcast-receiver apps and hidden apps as maps with
 * shared keys such as icon, name, packageName and flags, and they tell which task is in front.
 * Packages that are keys in the "config_hidden_app" shared preferences are left out of the
 * launcher list and put into the hidden list. Changes run shell commands through a su process:
 * setAppEnabled issues pm commands and then calls restartHomeApps, and deleteSystemFiles remounts
 * /system writable around rm calls, using the device that getSystemMountPoint reads from mount
 * output.
 */
package cn.ys007.secret.manager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;

import cn.ys007.secret.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PackageUtils
{
    private static PackageUtils instance = null;

    /**
     * Removes each listed path as root and returns a status. It returns 1 when no /system device
     * was found or a write to the root shell failed, and -1 when su could not be started. It
     * returns 0 once the shell has exited and a further second has passed, whatever the shell's
     * exit code. Each element is appended as text to an rm -r line.
     */
    public static int deleteSystemFiles(List lstSystemFiles)
    {
        // 首先挂载读写
        DataOutputStream os = null;
        Process process = null;
        String dev = getSystemMountPoint();
        // An empty string means getSystemMountPoint found no /system line or failed, so no root
        // shell is started.
        if (dev.length() <= 0) {
            return 1;
        }
        try
        {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
        } catch (Exception e) {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e1) {
                }
            }
            return -1;
        }
        try
        {
            // 挂载读写
            os.writeBytes("mount -w -o remount " + dev + " /system\n");
            for (int i = 0; i < lstSystemFiles.size(); i++)
            {
                os.writeBytes("rm -r " + lstSystemFiles.get(i) + "\n");
            }
            // The exit line ends the su shell; without it waitFor would block, because the stream
            // is only closed in the finally block after waitFor returns.
            os.writeBytes("sleep 1\n");
            // The read-only remount is written after every rm line, so /system is writable only
            // while the deletions run.
            os.writeBytes("mount -r -o remount " + dev + " /system\n");
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        finally
        {
            // Closing the stream and destroying the process run on every way out of the try,
            // success or failure.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Returns the first space-separated field of the line holding the first "/system" in mount
     * output, which is the mounted device. For a line such as "/dev/block/mtdblock3 /system yaffs2
     * ro 0 0" the result is "/dev/block/mtdblock3". Returns "" when nothing matches or parsing
     * throws.
     */
    private static String getSystemMountPoint() {
        try
        {
            String cs = execCommand("mount");
            int idx = cs.indexOf("/system");
            if (idx != -1)
            {
                // If the match sits on a last line with no trailing newline, idx2 is -1 and
                // substring throws, which ends in "". On the first line idx1 is -1, so idx1 + 1
                // gives 0.
                int idx2 = cs.indexOf("\n", idx);
                int idx1 = cs.lastIndexOf("\n", idx);
                cs = cs.substring(idx1 + 1, idx2);
                String[] ss = cs.split(" ");
                return ss[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs the command directly, without a shell, splitting it on single spaces into arguments. It
     * returns standard output and error merged, read to end of stream. Any failure is printed and
     * whatever was read so far is returned, possibly "".
     */
    private static String execCommand(String command) throws IOException {
        String[] args = command.split(" ");
        Process proc = null;
        StringBuffer sb = new StringBuffer();
        try
        {
            ProcessBuilder procb = new ProcessBuilder(args);
            procb.redirectErrorStream(true);
            proc = procb.start();
            InputStream inIs = proc.getInputStream();
            byte[] b = new byte[1024];
            int len;
            while ((len = inIs.read(b)) != -1)
            {
                // Each chunk of up to 1024 bytes is decoded on its own with the default charset.
                sb = sb.append(new String(b, 0, len));
            }
            if (inIs != null) {
                inIs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                try {
                    proc.getOutputStream().close();
                } catch (IOException e) {
                }
                try {
                    proc.getInputStream().close();
                } catch (IOException e) {
                }
                proc.destroy();
            }
        }
        return sb.toString();
    }

    /**
     * Lists one map per launcher activity, skipping this app's own package and any package that is
     * a key in config_hidden_app. A package with two launcher activities yields two maps. An
     * exception part-way returns the maps built so far.
     */
    public static List getLaunchableApps(Context context)
    {
        List lst = new ArrayList();
        try
        {
            SharedPreferences sps = context.getSharedPreferences("config_hidden_app", Context.MODE_PRIVATE);
            Map<String, ?> allApps = sps.getAll();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentActivities(mainIntent, 0);
            for (int i = 0; i < infos.size(); i++) {
                ResolveInfo info = infos.get(i);
                if (info.activityInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }
                // Only the preference keys matter here; the stored values are never read.
                if (allApps.containsKey(info.activityInfo.packageName)) {
                    continue;
                }
                Map map = new HashMap();
                map.put("icon", info.activityInfo.loadIcon(pm));
                map.put("iconId", info.activityInfo.applicationInfo.icon);
                map.put("name", info.activityInfo.loadLabel(pm).toString());
                map.put("packageName", info.activityInfo.packageName);
                map.put("flags", info.activityInfo.applicationInfo.flags);
                map.put("sourceDir", info.activityInfo.applicationInfo.sourceDir);
                lst.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Builds one map per package that has a receiver for any of the given actions, merging by
     * packageName. The first receiver found sets componentName, and the APK file's modification
     * time becomes installTime. Example: for actions [A, B] where package p receives both, there
     * is one map for p with actions [A, B]. A package with two receivers for A gets A twice.
     */
    public static List getBroadcastReceiverApps(Context context, List serviceActions)
    {
        List lstAllAppData = new ArrayList();
        for (int i = 0; i < serviceActions.size(); i++) {
            String actionName = (String)serviceActions.get(i);
            Intent intent = new Intent(actionName);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent, 0);
            for (int j = 0; j < infos.size(); j++) {
                try {
                    ResolveInfo info = infos.get(j);
                    if (info.activityInfo.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    Map data = null;
                    // Linear search over the maps built so far, so the work grows with packages
                    // times receivers.
                    for (int k = 0; k < lstAllAppData.size(); k++) {
                        Map d = (Map)lstAllAppData.get(k);
                        if (info.activityInfo.packageName.equals(d.get("packageName").toString())) {
                            data = d;
                            break;
                        }
                    }
                    if (data == null) {
                        data = new HashMap();
                        data.put("icon", info.activityInfo.loadIcon(pm));
                        data.put("iconId", info.activityInfo.applicationInfo.icon);
                        data.put("name", info.activityInfo.loadLabel(pm).toString());
                        data.put("packageName", info.activityInfo.packageName);
                        data.put("componentName", info.activityInfo.name);
                        data.put("flags", info.activityInfo.applicationInfo.flags);
                        // 取完整的安装路径
                        String sourceDir = info.activityInfo.applicationInfo.sourceDir;
                        data.put("sourceDir", sourceDir);
                        // 获取install time
                        try {
                            // File.lastModified returns milliseconds since the epoch, or 0 if the
                            // file is missing or unreadable.
                            long installTs = new File(sourceDir).lastModified();
                            data.put("installTime", installTs);
                        } catch (Exception e) {
                            e.printStackTrace();
                            data.put("installTime", Integer.valueOf(0));
                        }
                        // 默认为可设置为启动状态
                        data.put("launchEnabled", Boolean.valueOf(true));
                        List lstActions = new ArrayList();
                        lstActions.add(actionName);
                        data.put("actions", lstActions);
                        lstAllAppData.add(data);
                    } else {
                        List lstActions = (List)data.get("actions");
                        lstActions.add(actionName);
                    }
                } catch (Exception e) {
                    // A failure on one receiver is printed and skipped; the remaining receivers
                    // and actions are still processed.
                    e.printStackTrace();
                }
            }
        }
        return lstAllAppData;
    }

    /**
     * Compares pkgName with the package of the top activity of the most recent task. On an
     * exception, or when no task or top activity is found, partName stays "" and the result is
     * whether pkgName equals "".
     */
    public static boolean isTopApp(Context context, String pkgName)
    {
        String partName = "";
        try
        {
            ActivityManager mActivityManager = (ActivityManager)context.getSystemService("activity");
            List mRunningActivities = mActivityManager.getRunningTasks(1);
            if ((mRunningActivities != null) && (mRunningActivities.size() > 0)) {
                ComponentName mRunningActivity = ((ActivityManager.RunningTaskInfo)mRunningActivities.get(0)).topActivity;
                if (mRunningActivity != null) {
                    partName = ((ComponentName)((ActivityManager.RunningTaskInfo)mRunningActivities.get(0)).topActivity).getPackageName();
                }
            }
            if (partName == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return partName.equals(pkgName);
    }

    /**
     * Delegates to setPackageEnabledRoot, so its su commands, error dialog and home-app restart
     * all apply.
     */
    public static boolean setAppEnabled(Context context, String pkgName, boolean enabled) {
        boolean bok = setPackageEnabledRoot(context, pkgName, enabled);
        return bok;
    }

    /**
     * Returns true as soon as any receiver APK for the given actions, outside this app, has a
     * modification time later than ts; otherwise it returns false. ts is compared as milliseconds
     * since the epoch, like installTime in getBroadcastReceiverApps. Unreadable files report 0, so
     * for a non-negative ts they never count as updated.
     */
    public static boolean hasAppUpdatedAfter(Context context, List serviceActions, long ts)
    {
        boolean bupdated = false;
        for (int i = 0; i < serviceActions.size(); i++) {
            String actionName = (String)serviceActions.get(i);
            Intent intent = new Intent(actionName);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent, 0);
            for (int j = 0; j < infos.size(); j++) {
                try {
                    ResolveInfo info = infos.get(j);
                    if (info.activityInfo.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    // 取完整的安装路径
                    String sourceDir = info.activityInfo.applicationInfo.sourceDir;
                    // 获取install time
                    try {
                        long installTs = new File(sourceDir).lastModified();
                        if (installTs > ts) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bupdated;
    }

    /**
     * Scans installed applications, skipping any whose flags have bit 0x1 set and this app's own
     * package. It keeps those that are keys in config_hidden_app, or whose enabled setting is any
     * value other than 0 or 1. Both branches build maps with the same keys: icon, iconId, name,
     * packageName and flags.
     */
    public static List getHiddenApps(Context context)
    {
        List lstData = new ArrayList();
        try
        {
            SharedPreferences sps = context.getSharedPreferences("config_hidden_app", Context.MODE_PRIVATE);
            Map<String, ?> allApps = sps.getAll();
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> infos = pm.getInstalledApplications(8192);
            for (int i = 0; i < infos.size(); i++) {
                ApplicationInfo info = (ApplicationInfo)infos.get(i);
                if ((info.flags & 0x1) != 0) {
                    continue;
                }
                if (info.packageName.equals(context.getPackageName())) {
                    continue;
                }
                if (allApps.containsKey(info.packageName)) {
                    Map data = new HashMap();
                    data.put("icon", info.loadIcon(pm));
                    data.put("iconId", Integer.valueOf(info.icon));
                    data.put("name", info.loadLabel(pm).toString());
                    data.put("packageName", info.packageName);
                    data.put("flags", Integer.valueOf(info.flags));
                    lstData.add(data);
                } else if ((pm.getApplicationEnabledSetting(info.packageName) != 0) && (pm.getApplicationEnabledSetting(info.packageName) != 1))
                {
                    Map data = new HashMap();
                    data.put("icon", info.loadIcon(pm));
                    data.put("iconId", Integer.valueOf(info.icon));
                    data.put("name", info.loadLabel(pm).toString());
                    data.put("packageName", info.packageName);
                    data.put("flags", Integer.valueOf(info.flags));
                    lstData.add(data);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return lstData;
    }

    /**
     * getPackageInfo throws for an unknown package, which lands in the empty catch and gives
     * false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses the base (root) activity of the most recent task, whereas isTopApp and
     * isLauncherInForeground use topActivity. An empty task list, a null baseActivity or any other
     * failure gives null.
     */
    public static String getTopPackage(Context context)
    {
        try {
            ActivityManager mActivityManager = (ActivityManager)context.getSystemService("activity");
            List mRunningActivities = mActivityManager.getRunningTasks(1);
            if ((mRunningActivities != null) && (mRunningActivities.size() > 0)) {
                ComponentName mRunningActivity = ((ActivityManager.RunningTaskInfo)mRunningActivities.get(0)).baseActivity;
                return mRunningActivity.getPackageName();
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * True when the top activity of the most recent task belongs to a package that handles the
     * HOME intent. An empty or null task list throws inside the try and yields false.
     */
    public static boolean isLauncherInForeground(Context context)
    {
        try {
            List<String> homes = getLauncherPackages(context);
            ActivityManager mActivityManager = (ActivityManager)context.getSystemService("activity");
            List mRunningActivities = mActivityManager.getRunningTasks(1);
            ComponentName mRunningActivity = ((ActivityManager.RunningTaskInfo)mRunningActivities.get(0)).topActivity;
            return homes.contains(mRunningActivity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Collects the package of every activity that resolves MAIN with category HOME, one entry per
     * activity, so a package can appear twice. A failure returns what was collected so far.
     */
    private static List getLauncherPackages(Context context)
    {
        List lst = new ArrayList();
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < resolveInfo.size(); i++) {
                ResolveInfo info = resolveInfo.get(i);
                lst.add(info.activityInfo.packageName);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Feeds pm commands to a su shell and returns true once the shell has exited, without checking
     * its exit code. When su cannot be started, it shows a dialog where one button opens the root
     * help page and the other does nothing. It then returns false at once, skipping
     * restartHomeApps. Every other path, success or failure, ends with restartHomeApps.
     */
    private static boolean setPackageEnabledRoot(Context context, String pkgName, boolean enabled) {
        boolean bok = false;
        DataOutputStream os = null;
        Process process = null;
        OutputStream outputStream = null;
        try {
            try {
                process = Runtime.getRuntime().exec("su");
                outputStream = process.getOutputStream();
            } catch (Exception e) {
                e.printStackTrace();
                // 无法获取root权限，提示查看帮助
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setMessage(context.getString(R.string.s_error_root));
                dialog.setButton(-1, context.getString(R.string.s_root_help_ok), new RootHelpClickListener(context));
                dialog.setButton(-2, context.getString(R.string.s_cancel), new NoOpClickListener());
                dialog.show();
                return bok;
            }
            os = new DataOutputStream(outputStream);
            // Enabling writes pm disable-user and then pm enable, so the package passes through
            // the disabled state first; disabling writes pm disable alone.
            if (enabled) {
                os.writeBytes("pm disable-user " + pkgName + "\n");
                os.writeBytes("pm enable " + pkgName + "\n");
            } else {
                os.writeBytes("pm disable " + pkgName + "\n");
            }
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            // Clearing process after waitFor keeps the finally block from calling destroy on a
            // shell that has already exited.
            process = null;
            SystemClock.sleep(500L);
            bok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
        }
        try {
            restartHomeApps(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bok;
    }

    /**
     * Acts only below API level 14, where it calls restartPackage on every package that handles
     * the HOME intent, printing and skipping failures one package at a time. On 14 and above the
     * call does nothing.
     */
    public static void restartHomeApps(Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            try {
                ActivityManager am = (ActivityManager)context.getSystemService("activity");
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo info = infos.get(i);
                    try {
                        am.restartPackage(info.activityInfo.packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
