/*
 * Runs off the main thread to turn the merged config text into a shareable temporary file. It
 * formats the content through ConfigTextGenerator and writes the result to a new .txt file in the
 * default temp directory. Only if every step succeeds does it post a ShareChooser to the given
 * Handler, so the share UI starts on that Handler's thread.
 */
package app.autoclick.panel;

import android.os.Handler;

import app.common.CallbackHolder;
import app.dialogs.ConfigTextGenerator;

import java.io.File;
import java.io.FileOutputStream;

public final class ConfigFileWriter implements Runnable
{
    public final ConfigMerger merger;
    public final StringBuilder content;
    public final String fileNamePrefix;
    public final Handler handler;
    public final CallbackHolder callback;

    @Override
    public final void run()
    {
        try
        {
            ConfigTextGenerator generator = new ConfigTextGenerator(merger.presenter.context, content.toString());
            // createTempFile puts random characters between the prefix and suffix and rejects
            // prefixes shorter than three characters; any such exception lands in the empty catch,
            // so nothing is shared.
            File file = File.createTempFile(fileNamePrefix, ".txt");
            file.getAbsolutePath();
            String text = generator.generate();
            FileOutputStream stream = new FileOutputStream(file);
            try
            {
                stream.write(text.getBytes());
                stream.flush();
            }
            finally
            {
                stream.close();
            }
            handler.post(new ShareChooser(merger, file, fileNamePrefix, text, callback));
        }
        catch (Exception e)
        {
        }
    }

    public ConfigFileWriter(ConfigMerger merger, StringBuilder content, String fileNamePrefix, Handler handler, CallbackHolder callback)
    {
        this.merger = merger;
        this.content = content;
        this.fileNamePrefix = fileNamePrefix;
        this.handler = handler;
        this.callback = callback;
    }
}
