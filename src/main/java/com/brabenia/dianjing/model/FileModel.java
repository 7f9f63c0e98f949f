package com.brabenia.dianjing.model;

/**
 * A file to upload: fileName is the OSS object key, filePath the local file; success is set once it
 * is uploaded.
 */
public class FileModel {
    public String fileName;
    public String filePath;
    public boolean success;

    public FileModel(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }
}
