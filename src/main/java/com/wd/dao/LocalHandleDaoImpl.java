/*
 * Deletes a local file or a whole folder tree, removing children depth first before their parent.
 */
package com.wd.dao;

import android.content.Context;

import java.io.File;

//本地文件操作
public class LocalHandleDaoImpl
{
    public LocalHandleDaoImpl(Context context)
    {
    }

    /**
     * Deletes the file or folder at path with everything in it. A path that does not exist is
     * left alone.
     */
    public void deleteFile(String path)
    {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there.
        File[] files = file.listFiles();
        if(files!=null)
        {
            for(File f : files)
                deleteFile(f.getPath());
        }
        // Runs only after the children are gone, because a folder must be empty to be deleted; the
        // boolean result is ignored.
        file.delete();
    }
}
