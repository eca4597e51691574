/*
 * Pairs a file's display name with its absolute path; DownloadedFragment builds one for each file,
 * and neither value changes afterwards.
 */
package com.albelio.game.models;

import java.io.Serializable;

/**
 * A local file listed by FileAdapter.
 */
public class FileModel implements Serializable {
    private String name;
    private String path;

    public FileModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
