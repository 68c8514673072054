package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for NetEase NIM's FileAttachment (stubs/): the file an image or audio message carries,
 * with its local path and, once sent, its URL. The stand-in's file store is this machine: sending
 * copies the file there, and the copy's file:// URL is the one the message carries.
 */
public class FileAttachment implements MsgAttachment {
    private final String path;
    private String url;

    public FileAttachment(File file) {
        path = file.getPath();
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Part of the stand-in, called as MsgService sends the message: keeps a copy that outlives the
     * sender's file. A file that can't be read gets no URL.
     */
    public void upload() {
        try {
            File copy = File.createTempFile("nim", "-" + new File(path).getName());
            copy.deleteOnExit();
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            url = "file://" + copy.getAbsolutePath();
        } catch (IOException e) {
            url = null;
        }
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":" + JSONObject.quote(path) + ",\"url\":" + JSONObject.quote(url) + "}";
    }
}
