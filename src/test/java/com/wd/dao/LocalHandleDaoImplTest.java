/*
 * Builds a small folder tree in a JUnit temporary folder and checks that deleteFile removes all of
 * it. It then checks that a second call on the path, now gone, returns without error.
 */
package com.wd.dao;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalHandleDaoImplTest
{
    @Rule public TemporaryFolder tmp=new TemporaryFolder();

    @Test
    public void deleteFileRemovesAFolderWithAllItHoldsAndIgnoresAMissingPath() throws Exception
    {
        File dir=tmp.newFolder("tmp");
        new File(dir, "sub").mkdir();
        new File(dir, "sub/b.txt").createNewFile();
        new File(dir, "a.txt").createNewFile();
        // A null context is enough because the constructor body is empty.
        LocalHandleDaoImpl dao=new LocalHandleDaoImpl(null);
        dao.deleteFile(dir.getPath());
        assertFalse(dir.exists());
        // The test passes if no exception is thrown; listFiles gives null here, so only the
        // failing delete runs.
        dao.deleteFile(dir.getPath());
    }
}
