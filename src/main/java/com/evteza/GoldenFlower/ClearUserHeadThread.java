/*
 * Deletes, on its own thread, the files directly inside the game's user head directory, and logs a
 * warning instead of failing if anything throws.
 */
package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.util.AppLogger;

import java.io.File;

/**
 * The Class ClearUserHeadThread.
 */
final class ClearUserHeadThread extends Thread {

    /**
     * Instantiates a new clear user head thread.
     * 
     * @param name
     *            the thread's name
     */
    ClearUserHeadThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        File[] files;
        int count;
        try {
            File file = new File(GoldenFUtils.getGameUserHeadPath());
            if (file.exists()) {
                // listFiles returns null when the path is not a directory or cannot be read, so
                // that case deletes nothing; only direct children are removed, and a non-empty
                // subdirectory stays because File.delete fails on it.
                if ((files = file.listFiles()) != null) {
                    count = files.length;
                    for (int index = 0; index < count; index++) {
                        files[index].delete();
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.warn("gamePlay","-- 删除游戏文件异常：" + exception.toString());
        }
    }

}
