/*
 * Runs one report pass for a LogReporter. While offline it sleeps for the owner's next retry delay
 * and checks again. Once connected it dequeues and deletes empty files at the head of the queue,
 * then hands the first non-empty file's processed content to the callback. It then calls the
 * callback once more with a null listener and exits.
 */
package com.sybelio.stat;

import com.sybelio.log.Logger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.IOException;

class ReportThread extends Thread {

    final LogReporter owner;

    ReportThread(LogReporter reporter) {
        owner = reporter;
    }

    @Override
    public void run() {
        String log = "";

        while (true) {
            if (NetworkUtils.isNetworkConnected(owner.context)) {
                // Reset so that a later outage starts again from the 60000 ms wait.
                owner.retryIndex = 0;

                if (owner.logPaths != null && owner.logPaths.size() > 0) {
                    owner.logPath = owner.logPaths.get(0);
                    Logger.log("ReportLogPath", "log_path:"+owner.logPath);
                    log = FileUtils.readFile(owner.logPath);

                    // After the removal the loop rechecks the network and the new head, so a run
                    // of empty files is cleared in one pass.
                    if (StringUtils.isEmpty(log)) {
                        try {
                            owner.logPaths.remove(0);
                            FileUtils.deleteFile(new File(owner.logPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        continue;
                    }

                    if (owner.callback != null) {
                        owner.callback.onReportReady(owner, owner.processContent(log));
                    }

                    owner.logger.d(String.valueOf(owner.getClass()) + " : path = " + owner.logPath);
                    owner.reporting = true;
                } else {
                    owner.logger.d(String.valueOf(owner.getClass()) + " : no logs to report");
                }

                if (owner.callback != null) {
                    owner.callback.onReportReady(null, "");
                }

                break;
            } else {
                try {
                    // Set while waiting too, so startReport won't launch a second thread during
                    // the backoff.
                    owner.reporting = true;
                    int delay = owner.nextRetryDelay();
                    owner.logger.d(String.valueOf(owner.getClass()) + " : delay " + delay + "ms");
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace; the loop then checks the network again.
                    e.printStackTrace();
                }
            }
        }
    }

}
