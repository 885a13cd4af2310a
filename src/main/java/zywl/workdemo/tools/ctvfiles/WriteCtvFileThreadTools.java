package zywl.workdemo.tools.ctvfiles;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 在子线程中写入录像的ctv文件
 */
public class WriteCtvFileThreadTools {

    /**
     * The entry details are read at once; the bytes go to the path, in list order, on a new thread.
     */
    public void createTask(Context context, final String path) {
        final List<byte[]> datas = new CtvInputDatasTools(context).getTotalList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (OutputStream os = new FileOutputStream(path)) {
                    for (byte[] data : datas) {
                        os.write(data);
                    }
                } catch (IOException e) {
                    Log.e("WriteCtvFile", "writing " + path + " failed", e);
                }
            }
        }).start();
    }
}
