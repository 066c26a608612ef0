/*
 * Moves events left over from earlier runs into the event store's writer, then reloads records,
 * registers a network callback once and asks the dispatcher to send. It drains two sources: a JSON
 * array saved in shared preferences, and cache files in the process cache directory that hold one
 * event per line, each saved under a source type taken from its file name. A source is deleted
 * only when every element was saved, so partial saves are retried on a later run. The store's
 * sourceType becomes the current version code only after migration.
 */
package ad.runtime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.text.TextUtils;

import app.process.ProcessUtils;
import dispatch.EventDispatcher;
import network.NetworkAvailabilityCallback;
import events.EventStore;
import events.PrefixFileFilter;

import com.adsdk.core.extras.utils.AppUtilV3;
import com.adsdk.core.extras.utils.IOFileUtil;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.adsdk.base.main.ad.common.GsonUtil;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 处理未上传缓存文件的任务
 */
public final class PendingFileUploader implements Runnable {
    public final Context context;// app上下文
    public final EventDispatcher manager;// 事件管理器

    public PendingFileUploader(EventDispatcher manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        EventStore records = manager.store;// 记录存储
        Context context = this.context;// app上下文

        try {
            // 延时消息写入器为null
            if (records.context == null) {
                // Creates the writer lazily; both migration steps below need it and run only when
                // it exists.
                records.context = new JsonBatchWriter(context);
            }

            File diskCacheFile = ProcessUtils.getProcessCacheFile(context);
            // 延时消息写入器不为null
            if (records.context != null) {
                Gson gson = GsonUtil.getGson();
                String contextString = ManufacturerUtils.getStringInsideIggSp(context, DecodeUtils.decode(""), DecodeUtils.decode(""));

                if (!TextUtils.isEmpty(contextString)) {
                    try {
                        JsonArray batch = gson.fromJson(contextString, JsonArray.class);
                        // The preference batch is saved under the store's current sourceType,
                        // which is set to the version code only at the end of run.
                        ArrayList<Integer> savedIds = records.context.saveJsonArray(batch, records.sourceType);
                        // The preference entry is removed only when the count of saved ids equals
                        // the batch size; a null batch or a partial save leaves it for the next
                        // run.
                        if (batch != null && savedIds.size() == batch.size()) {
                            ManufacturerUtils.removeInsideIggSp(context, DecodeUtils.decode(""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 延时消息写入器不为null
            if (records.context != null) {
                // A null listing skips file migration, but loadRecords, callback registration and
                // the dispatch still run.
                File[] files = diskCacheFile.listFiles(new PrefixFileFilter());
                if (files != null) {
                    ArrayList<Integer> sourceTypes = new ArrayList<>();

                    for (File file : files) {
                        try {
                            String fileName = file.getName();

                            boolean found = false;
                            // Without the marker the source type runs to the end of the name;
                            // found records whether the marker was present.
                            int tagIndex = fileName.lastIndexOf(DecodeUtils.decode(""));
                            if (tagIndex != -1) {
                                found = true;
                            } else {
                                tagIndex = fileName.length();
                            }

                            // 获取版本号
                            int startIndex = 10;
                            int endIndex = tagIndex;
                            // Characters from index 10 up to the marker form the source type. A
                            // name shorter than that, or a marker before index 10, throws, and the
                            // per-file catch skips that file.
                            String sourceTypeString = fileName.substring(startIndex, endIndex);

                            // 将版本号转换为int，如果转换失败，使用当前版本号
                            int sourceType;
                            try {
                                // A non-numeric type falls back to the current version code, whose
                                // string is then used to build the file name.
                                sourceType = Integer.parseInt(sourceTypeString);
                            } catch (Exception e) {
                                sourceType = AppUtilV3.getVersionCode(context);
                                sourceTypeString = String.valueOf(sourceType);

                                DecodeUtils.decode("");
                                DecodeUtils.decode("");
                                e.toString();
                            }

                            // A file is read unless its type already had a full save in this run;
                            // names without the marker are always processed.
                            if (!sourceTypes.contains(sourceType) || !found) {
                                String cacheName = DecodeUtils.decode("");
                                if (sourceTypeString != null) {
                                    cacheName = OutlineUtil.appendString(cacheName, sourceTypeString);
                                }
                                File file1 = new File(ProcessUtils.getProcessCacheFile(context), cacheName);

                                // 若不存在，尝试重命名另一种命名的缓存文件
                                if (!file1.exists()) {
                                    if (TextUtils.isEmpty(sourceTypeString)) {
                                        sourceTypeString = DecodeUtils.decode("");
                                    }
                                    String legacySuffix = OutlineUtil.appendString(sourceTypeString, DecodeUtils.decode(""));
                                    String legacyName = DecodeUtils.decode("");
                                    if (legacySuffix != null) {
                                        legacyName = OutlineUtil.appendString(legacyName, legacySuffix);
                                    }

                                    File file2 = new File(ProcessUtils.getProcessCacheFile(context), legacyName);
                                    if (file2.exists()) {
                                        file2.renameTo(file1);
                                    }
                                }

                                // Zero-length files are deleted without being read.
                                if (IOFileUtil.getFileLength(file1) == 0) {
                                    file1.delete();
                                } else {
                                    JsonArray batch = new JsonArray();

                                    BufferedReader fileReader = new BufferedReader(new FileReader(file1), 2048);
                                    Gson gson = GsonUtil.getGson();
                                    while (true) {
                                        String line;
                                        if ((line = fileReader.readLine()) == null) {
                                            break;
                                        }

                                        // Each non-empty line must parse as one JSON element; a
                                        // line that fails ends this file's handling through the
                                        // catch, and the file stays on disk.
                                        if (!TextUtils.isEmpty(line)) {
                                            JsonElement cast = (JsonElement) ManufacturerUtils.getClass(JsonElement.class).cast(gson.fromJson(line, (Type) JsonElement.class));
                                            batch.add(cast);
                                        }
                                    }
                                    IOFileUtil.closeCloseable(fileReader);

                                    if (batch.size() > 0) {
                                        ArrayList<Integer> savedIds = records.context.saveJsonArray(batch, sourceType);
                                        // Only a full save deletes the file and marks its type
                                        // done; otherwise the file is kept for a later run.
                                        if (savedIds.size() == batch.size()) {
                                            sourceTypes.add(sourceType);
                                            file1.delete();
                                        }
                                    } else {
                                        // A file holding only blank lines is deleted without
                                        // saving.
                                        file1.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            records.loadRecords();

            // The listener field keeps the store from registering more than one network callback.
            if (records.listener == null) {
                NetworkRequest request = new NetworkRequest.Builder().build();
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    // 保存NetworkAvailabilityCallback的变量
                    records.listener = new NetworkAvailabilityCallback(context);
                    manager.registerNetworkCallback(request, records.listener);
                }
            }

            // 记录当前版本号
            records.sourceType = AppUtilV3.getVersionCode(context);

        } catch (Exception e) {

        }

        // Runs even when migration threw, because the outer catch swallows every exception; the
        // int literal 0xFFFFFFF6 equals -10.
        manager.dispatch(context, 0xFFFFFFF6);
    }
}
