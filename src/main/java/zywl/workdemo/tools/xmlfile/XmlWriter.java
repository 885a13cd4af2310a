/*
 * Serializes a list of inspection records into one UTF-8 XML file: an Inspections root with one
 * Inspection element per record. Each record's text fields become elements named like the database
 * columns, followed by one video and one image element per file name.
 */
package zywl.workdemo.tools.xmlfile;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 把检测记录写成xml文件，每条记录含其字段与视频、图片文件名
 */
public class XmlWriter {
    ArrayList<XmlBean> list;

    public XmlWriter(ArrayList<XmlBean> list) {
        this.list = list;
    }

    /**
     * Replaces the file at the path with every record of the list.
     */
    public void writeXmlData(String path) {
        File file = new File(path);
        // Missing folders are created first; the path must have a parent folder.
        file.getParentFile().mkdirs();
        // Opening the stream truncates any existing file, and the stream is closed even when
        // writing fails.
        try (OutputStream os = new FileOutputStream(file)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(os, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "Inspections");
            for (XmlBean bean : list) {
                serializer.startTag(null, "Inspection");
                String[] values = XmlDbHelper.getFieldValues(bean);
                for (int i = 0; i < values.length; i++) {
                    writeTag(serializer, XmlDbHelper.FIELDS[i], values[i]);
                }
                // A record with two videos gets two video elements, as in
                // <video>a.mp4</video><video>b.mp4</video>.
                for (String name : bean.getVideosName()) {
                    writeTag(serializer, "video", name);
                }
                for (String name : bean.getImgsName()) {
                    writeTag(serializer, "image", name);
                }
                serializer.endTag(null, "Inspection");
            }
            serializer.endTag(null, "Inspections");
            serializer.endDocument();
        } catch (IOException e) {
            Log.e("XmlWriter", "writing " + path + " failed", e);
        }
    }

    private void writeTag(XmlSerializer serializer, String tag, String text) throws IOException {
        serializer.startTag(null, tag);
        // A null value is written as an empty element, as in <assetnumber></assetnumber>.
        serializer.text(text == null ? "" : text);
        serializer.endTag(null, tag);
    }
}
