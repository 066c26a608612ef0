package tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.belreza.core2.base.utils.VipAdUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import app.util2.FileUtils;
import presenter.ImportResultCallback;

/**
 * Imports scripts from a picked file. The file holds either one script, as
 * PathRecordParamAction.getRecordDataJson writes it, or an export: such objects joined by commas,
 * each with its "name", optionally inside [ ]. Every object is checked by parsing it into a
 * PathRecordParamAction and then saved as a script file. Non-VIP users are held to the script
 * limit. The result is the number of scripts saved, -2 when the limit allows none, or -1 when
 * the file could not be read.
 */
public final class ImportConfigTask extends AsyncTask<FileDescriptor, Void, Integer> {
    public final WeakReference<Context> contextRef;
    public final ImportResultCallback callback;

    public ImportConfigTask(WeakReference<Context> contextRef, ImportResultCallback callback) {
        this.contextRef = contextRef;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(FileDescriptor... descriptors) {
        Context context = this.contextRef.get();
        if (context == null || descriptors.length == 0 || descriptors[0] == null) {
            return -1;
        }
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(descriptors[0])));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
            String content = text.toString().trim();
            if (!content.startsWith("[")) {
                content = "[" + content + "]";
            }
            JSONArray scripts = new JSONArray(content);
            int allowed = Integer.MAX_VALUE;
            if (!VipAdUtil.isVip()) {
                int limit = context.getResources().getInteger(R.integer.num_def_config_count_limited);
                allowed = Math.max(0, limit - this.callback.manager.configList.size());
                if (allowed == 0) {
                    return -2;
                }
            }
            int saved = 0;
            String defaultName = context.getString(R.string.str_script);
            for (int i = 0; i < scripts.length() && saved < allowed; i++) {
                JSONObject script = scripts.getJSONObject(i);
                String name = script.optString("name", "");
                script.remove("name");
                if (name.trim().isEmpty()) {
                    name = defaultName + (i + 1);
                }
                name = name.replace('/', '_');
                String json = script.toString();
                // Parsing checks that every key the script reader needs is there.
                PathRecordParamAction record = new PathRecordParamAction(name, json);
                if (record.getActionPathList() == null) {
                    continue;
                }
                if (FileUtils.saveScript(context, name, json, true) == 0) {
                    saved++;
                }
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer saved) {
        this.callback.onImported(saved);
    }
}
