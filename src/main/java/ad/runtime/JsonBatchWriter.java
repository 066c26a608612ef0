/*
 * Stores a JSON array as cache records. Each element's serialized text becomes a CacheRecord key
 * with the given count, and one insert per record goes to DbContract.EVENT_URI. All inserts are
 * applied in a single ContentResolver batch. The returned list holds the records only when the
 * batch call succeeds.
 */
package ad.runtime;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;

import app.ad.cachedata.CacheRecord;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;

import ads.adapter.DbContract;

/**
 * JSON批量写入器。
 * 将JSON数组中的每个元素作为一条记录，通过ContentProvider批量插入到数据库。
 */
public final class JsonBatchWriter {
    /** 字符串数组 */
    public static final String[] fields;

    /** 上下文 */
    public final Context context;

    static {
        fields = new String[]{DecodeUtils.a(""), DecodeUtils.a(""), DecodeUtils.a("")};
    }

    public JsonBatchWriter(Context context) {
        this.context = context;
    }

    /**
     * 将JSON数组中的每个元素批量写入数据库。
     *
     * @param jsonArray JSON数组
     * @param count 记录计数值
     * @return 插入的CacheRecord列表，写入失败时为空列表
     */
    public final ArrayList saveJsonArray(JsonArray jsonArray, int count) {
        ArrayList<CacheRecord> records = new ArrayList<>();
        // A null or empty array returns an empty list with no provider call.
        if (jsonArray != null && jsonArray.size() != 0) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            Iterator<JsonElement> it = jsonArray.iterator();
            while (it.hasNext()) {
                CacheRecord record = new CacheRecord();
                // toString gives the element's JSON text, so a string element abc is stored with
                // its surrounding quotes.
                record.key = it.next().toString();  // 记录内容为JSON元素字符串
                record.count = count;               // 设置记录计数
                records.add(record);
                // 构建插入操作：key + count
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(DbContract.EVENT_URI);
                String key = record.key;
                ContentValues values;
                if (key != null) {
                    // Two columns per row: the element text and the count.
                    values = new ContentValues(2);
                    values.put(DecodeUtils.a(""), key);
                    values.put(DecodeUtils.a(""), Integer.valueOf(count));
                } else {
                    values = null;
                }
                // Operations are added in array order, matching the order of the returned records.
                operations.add(builder.withValues(values).build());
            }
            try {
                this.context.getContentResolver().applyBatch(DbContract.AUTHORITY, operations);
            } catch (Throwable th) {
                // Any failure in applyBatch empties the list, so the caller sees the same result
                // as for empty input; nothing is rethrown.
                records.clear();
                DecodeUtils.a("");
                th.toString();
            }
        }
        return records;
    }
}
