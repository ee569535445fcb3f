package com.quamenia.ad;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base class for implementing cache managers
 */
public abstract class CacheTrimmer implements Trimmer{

    /**
     * A single worker thread runs trims one at a time, in the order they were submitted, so two
     * trims never delete from a directory at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Determine whether the file should be kept or trimmed.
     *
     * @param file - the File to consider trimming
     * @param totalSize - the current cache size in bytes
     * @param count - the number of files in the cache
     *
     * @return true if the file should be kept
     */
    public abstract boolean shouldKeep(File file, long totalSize, int count);

    /**
     * Runs the trim on the caller's thread. TrimTask reaches the trimmer through this method.
     */
    public static void runTrim(CacheTrimmer trimmer, File file) throws IOException {
        trimmer.trimDirectory(file);
    }

    /**
     * Trim files based on implementing class's shouldKeep method.
     *
     * @param files - List of files on disk
     */
    private void trimFiles(List<File> files) {
        File nextFile;

        // Size and count are computed once, then lowered only after a delete succeeds, so
        // shouldKeep sees what is left. Example: three 100-byte files start at 300/3; after the
        // first is deleted, the second sees 200/2.
        long cacheSize = totalSize(files);
        int fileCount = files.size();

        for (File file : files) {
            nextFile = file;
            if (!shouldKeep(file, cacheSize, fileCount)) {
                // The length is read before deleting, because it is no longer available once the
                // file is gone.
                long length = file.length();
                if (nextFile.delete()) {
                    fileCount = fileCount - 1;
                    cacheSize = cacheSize - length;
                }
            }
        }
    }

    /**
     * Return the sum of file sizes within given list.
     *
     * @param files - List of files to add up
     *
     * @return sum of file sizes
     */
    private long totalSize(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }

        return size;
    }

    /**
     * Process the given cache file and check if any of the files
     * in its directory need to be trimmed.
     *
     * @param file - the cache file subject to trimming.
     *
     * @throws IOException
     */
    private void trimDirectory(File file) throws IOException {
        // The file is touched before its directory is listed. Every sibling in the parent
        // directory, including this file, is then offered to shouldKeep.
        FileUtils3.touch(file);

        List<File> files = FileUtils3.listFiles(file.getParentFile());

        trimFiles(files);
    }

    @Override
    public void trim(File token) throws IOException {
        // Returns at once. Any IOException from the trim ends up in the discarded Future and never
        // reaches the caller.
        executor.submit(new TrimTask(token));
    }

    public class TrimTask implements Callable {

        private final File file;

        public TrimTask(File file) {
            this.file = file;
        }

        @Override
        public Object call() throws Exception {
            return doTrim();
        }

        public Void doTrim() throws Exception{
            CacheTrimmer.runTrim(CacheTrimmer.this, file);
            return null;
        }
    }
}
