/*
 * Measures download speed by fetching one file into the cache directory and moving a gauge needle
 * with the samples. A click on the start area begins a run of up to three passes. Each
 * SpeedTestTask downloads the file once, publishing a running speed after every chunk and, at the
 * end, a -1 marker with the pass's overall speed. Its onPostExecute then starts the next pass
 * until retryCount reaches 2. The running samples drive the needle and the current, maximum and
 * per-pass average texts, while the end markers fill the phase slots behind the run average and
 * maximum. The activity fields downloadActive, cancelled, retryCount, maxSpeed and the phase slots
 * are shared with the task, and a second click, onPause or a failed pass ends the run.
 */
package ps.orange.service;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import ps.orange.service.util.AppUtils;

public class DownloadTestSpeedActivity extends AppCompatActivity {

    private boolean downloadActive = false;
    private TextView speedText;
    private TextView avgSpeedText;
    private TextView maxSpeedText;
    private boolean speedTestActive;
    private int needleAngle;
    /**
     * Angle the next needle animation starts from. rotateNeedle updates it so each animation
     * continues where the last one stopped.
     */
    private int previousAngle = 60;
    private ImageView needleImage;
    private TextView avgSpeedV2Text, maxSpeedV2Text;
    boolean cancelled = false;
    private TextView statusText;
    LinearLayout startDownloadLayout;
    LinearLayout startLayout, stopLayout;
    private ImageView statusImage;
    private int retryCount = 0;
    double phaseOneSpeed = 0;
    double phaseTwoSpeed = 0;
    double phaseThreeSpeed = 0;
    // The highest sample of the current run, over all its passes.
    double maxSpeed = 0;
    TextView mbLabel;


    // Maps a speed value onto the gauge needle angle, one scale segment per range.
    private int speedToAngle(double speed) {
        // Each range adds its own slope to a fixed base, then 30 is taken off. Example: 3 * 1024 =
        // 3072 falls in the second range, 30 + 3072 * 30 / 2048 = 75, so the angle is 45. A value
        // on a shared bound takes the first matching range: 2048 gives 60 - 30 = 30. Anything
        // above 50 * 1024, or negative, gives 240 - 30 = 210.
        double angle = 0;

        if (speed >= 0 && speed <= 2 * 1024) {
            angle = speed * 30 / 1024;
        } else if (speed >= 2 * 1024 && speed <= 4 * 1024) {
            angle = 30 + speed * 30 / (2 * 1024);
        } else if (speed >= 4 * 1024 && speed <= 8 * 1024) {
            angle = 60 + speed * 30 / (4 * 1024);
        } else if (speed >= 8 * 1024 && speed <= 12 * 1024) {
            angle = 90 + speed * 30 / (6 * 1024);
        } else if (speed >= 12 * 1024 && speed <= 16 * 1024) {
            angle = 120 + speed * 30 / (8 * 1024);
        } else if (speed >= 16 * 1024 && speed <= 30 * 1024) {
            angle = 150 + speed * 30 / (16 * 1024);
        } else if (speed >= 30 * 1024 && speed <= 50 * 1024) {
            angle = 180 + speed * 30 / (26 * 1024);
        } else {
            angle = 240;
        }

        return ((int) angle) - 30;
    }

    private void resetNeedle() {
        // Holds the needle at 330 degrees. The pivot sits at 89% of the image width and 55% of its
        // height, the same pivot rotateNeedle uses.
        RotateAnimation anim = new RotateAnimation(330, 330, Animation.RELATIVE_TO_SELF, 0.89f,
                Animation.RELATIVE_TO_SELF, 0.55f);
        anim.setFillAfter(true);
        anim.setDuration(1000);

        needleImage.startAnimation(anim);
    }

    private void rotateNeedle(int speed) {
        // The argument is a speed in thousandths of MB/s, as onProgressUpdate passes it; 0 maps to
        // -30 degrees.
        needleAngle = speedToAngle(speed);
        Log.e("speed", speed + "");

        RotateAnimation anim = new RotateAnimation(previousAngle, needleAngle, Animation.RELATIVE_TO_SELF, 0.89f, Animation.RELATIVE_TO_SELF, 0.55f);

        anim.setFillAfter(true);
        anim.setDuration(1000);
        previousAngle = needleAngle;

        needleImage.startAnimation(anim);
    }


    public void setDownloading(boolean downloading) {
        if (downloading) {
            startLayout.setVisibility(View.VISIBLE);
            stopLayout.setVisibility(View.INVISIBLE);
            statusText.setText("Stop");
            statusImage.setImageResource(R.drawable.stop_download_icon);
            startDownloadLayout.setBackgroundResource(android.R.color.black);
            mbLabel.setVisibility(View.INVISIBLE);
        } else {
            startLayout.setVisibility(View.INVISIBLE);
            stopLayout.setVisibility(View.VISIBLE);
            mbLabel.setVisibility(View.VISIBLE);
            statusText.setText("Start");
            statusImage.setImageResource(R.drawable.start_download_icon);
            startDownloadLayout.setBackgroundResource(R.color.colorPrimary);
        }
    }

    SpeedTestTask speedTestTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_download);
        // A task exists from the start, so onPause has one to cancel even before any run.
        speedTestTask = new SpeedTestTask();


        speedText = findViewById(R.id.speed_download);
        avgSpeedText = findViewById(R.id.avg_speed_download);
        maxSpeedText = findViewById(R.id.max_speed_dwonload);
        mbLabel = findViewById(R.id.mb_text);

        maxSpeedV2Text = findViewById(R.id.maxv2_speed_dwonload);
        avgSpeedV2Text = findViewById(R.id.avgv2_speed_download);
        statusText = findViewById(R.id.text_status_download);
        statusImage = findViewById(R.id.img_status_download);

        needleImage = findViewById(R.id.needle);

        resetNeedle();
        rotateNeedle(0);

        startDownloadLayout = findViewById(R.id.start_download);
        startLayout = findViewById(R.id.start);
        stopLayout = findViewById(R.id.stop);
        startDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on every click so a new run begins at pass one.
                retryCount = 0;
                if (!downloadActive) {
                    // A new run starts its maximum and pass speeds afresh.
                    maxSpeed = phaseOneSpeed = phaseTwoSpeed = phaseThreeSpeed = 0;
					speedTestTask = new SpeedTestTask();
					speedTestTask.execute();

                    downloadActive = true;
                    speedTestActive = true;
                    setDownloading(true);
                    cancelled = false;
                } else {
                    setDownloading(false);
                    speedTestActive = false;
                    downloadActive = false;
					cancelled = true;
					// cancel(true) interrupts the background thread, and the cancelled flag also
					// makes the read loop stop at its next chunk.
					speedTestTask.cancel(true);
                }

            }
        });
    }

    class SpeedTestTask extends AsyncTask<Void, Double, Void> {
        double totalSpeed = 0;
        boolean firstSample = true;
        private int downloadedBytes;
        // Set when the pass could not download the file.
        private boolean failed;

        public SpeedTestTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A system property can override the file address; otherwise the built-in address
                // is used.
                String fileUrl = System.getProperty("orange.speedtest.url", "http://files.example/838752762ee115ec173af3b086c5560ad408f4c771bb2b9fb3b49ae7677ef40f45d4da1b.jpg");
                URL url = new URL(fileUrl);

                // The file left by an earlier pass is removed before this pass writes a new one
                // under the same name.
                File cacheFile = new File(getCacheDir(), "data");
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }

                URLConnection connection = url.openConnection();
                // Both streams are closed when the pass ends, whether it finishes, stops or fails.
                try (OutputStream output = new BufferedOutputStream(new FileOutputStream(
                        new File(getCacheDir(), "data")));
                     InputStream input = connection.getInputStream()) {
                    byte buff[] = new byte[8192];
                    long downloaded = 0;
                    double start = System.currentTimeMillis();
                    // Only logged. getContentLength gives -1 when the server sends no length.
                    int fileSize = connection.getContentLength();


                    int bytesRead;

                    while ((bytesRead = input.read(buff)) != -1) {
                        // The flag set by a stop click or onPause is checked after each read, so
                        // stopping takes effect within one chunk of up to 8192 bytes.
                        if (cancelled)
                            break;


                        output.write(buff, 0, bytesRead);
                        downloaded += bytesRead;

                        downloadedBytes = (int) downloaded;

                        System.err.println("progress : " + downloadedBytes);
                        System.out.println("file size: " + fileSize);
                        // downloadedBytes / 1024 is integer division, so under 1024 bytes the
                        // sample is 0. Example: 2,560,000 bytes after 2 seconds gives 2500 * 8 / 2
                        // = 10000.
                        double speed = (downloadedBytes / 1024) * (8.0) / ((System
                                .currentTimeMillis() - start) / 1000d);
                        publishProgress(speed);
                    }

                    // Based on the bytes counted, then in kbit/s.
                    double data = (downloaded / 1024) * (8.0);
                    double timeTaken = (System.currentTimeMillis() - start) / 1000d;
                    double speed = data / timeTaken;
                    // -1 marks the final result of a pass; the second value is its overall speed.
                    publishProgress(-1.0, speed);
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    return null;
                }
            } catch (MalformedURLException e1) {

                e1.printStackTrace();
            } catch (FileNotFoundException e1) {

                e1.printStackTrace();
            } catch (IOException e1) {

                e1.printStackTrace();
            }

            // Reached only when one of the catches above ran, since a completed pass returns
            // inside the try.
            failed = true;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each finished pass starts the next until retryCount reaches 2. A cancelled task gets
            // no onPostExecute, so cancelling ends the chain. A failed pass ends it too, with a
            // message.
            if (retryCount == 2 || failed) {
                setDownloading(false);
                downloadActive = false;
                if (failed)
                    AppUtils.showMessage(DownloadTestSpeedActivity.this, R.string.error_title, R.string.no_internet_connection);

            } else {
                // Each pass needs a new task because an AsyncTask runs once. retryCount is raised
                // right after, in the same main-thread step, so the new pass's end marker already
                // sees the next slot number. Passes store into slots 0, 1 and 2, then retryCount 2
                // ends the run.
                speedTestTask = new SpeedTestTask();
                speedTestTask.execute();
                retryCount++;
            }

            Log.e("done", "done");
            Log.e("done", "done");
            Log.e("done", "done");
        }

        @Override
        protected void onProgressUpdate(Double... progress) {
            super.onProgressUpdate(progress);

            // English symbols keep a point as the decimal separator, so the text can be parsed
            // back by Double.parseDouble below. Up to three decimals are shown.
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            formatter.applyLocalizedPattern("##.###");
            // The end marker of a pass. retryCount, still the number of that pass, picks the slot
            // for its overall speed divided by 1024.
            if (progress[0] == -1) {


                switch (retryCount) {
                    case 0: {
                        phaseOneSpeed = progress[1] / 1024;

                        Log.e("Log Log Log Log Log ", phaseOneSpeed + "");

                        break;
                    }
                    case 1: {
                        phaseTwoSpeed = progress[1] / 1024;

                        Log.e("Log Log Log Log Log", phaseOneSpeed + "");
                        break;
                    }
                    case 2: {
                        phaseThreeSpeed = progress[1] / 1024;

                        Log.e("Log Log Log Log Log", phaseOneSpeed + "");
                        break;
                    }


                }

                // Always divided by 3, so slots not yet filled count as zero: after pass one the
                // average is phaseOneSpeed/3. The slots are cleared when a new run starts.
                double avgSpeed = (phaseOneSpeed + phaseTwoSpeed + phaseThreeSpeed) / 3;

                // The maximum is the fastest pass of the run so far.
                maxSpeedV2Text.setText(String.format(Locale.ENGLISH, formatter.format(Math.max(phaseOneSpeed, Math.max(phaseTwoSpeed, phaseThreeSpeed)))));
                avgSpeedV2Text.setText(String.format(Locale.ENGLISH, formatter.format(avgSpeed) + "MB/s"));

            } else {
                // The sample divided by 1024, shown as MB/s. Example: 10000 gives 9.766.
                String downloadSpeed = String.format(Locale.ENGLISH, formatter.format(progress[0] / 1024));
                String speedUnit = "MB/s";
                // A nonzero sample taken with no elapsed time is infinite, which DecimalFormat
                // writes as ∞, so such a sample is dropped before parsing.
                if (downloadSpeed.equals("∞"))
                    return;
                double megabytesPerSecond = Double.parseDouble(downloadSpeed);
                // The needle gets thousandths of the shown value. Example: 9.766 becomes 9766,
                // which falls in the 8 * 1024 to 12 * 1024 range, giving 90 + 9766 * 30 / 6144 =
                // 137 after truncation, so 107 degrees.
                int angle = (int) (megabytesPerSecond * 1000);
                rotateNeedle(angle);

                // Below 1 MB/s the speed is shown in KB/s.
                if (megabytesPerSecond < 1) {
                    speedUnit = "KB/s";
                    // Shows the raw sample with up to three decimals and the KB/s unit.
                    downloadSpeed = String.format(Locale.ENGLISH, formatter.format(progress[0]));
                }

                speedText.setText(downloadSpeed + speedUnit);
                // Compared in raw sample units. maxSpeed is cleared only when a new run starts, so
                // the maximum spans all passes of the run.
                if (maxSpeed < progress[0]) {
                    maxSpeed = progress[0];

                    maxSpeedText.setText(downloadSpeed + speedUnit);
                }

                // totalSpeed and firstSample belong to the task, so each pass starts its running
                // average afresh. After the first sample, each new one is averaged with the
                // running value, giving the latest sample half the weight: samples 100, 200 and
                // 400 give 100, 150 and 275.
                if (firstSample) {
                    totalSpeed += progress[0];
                    avgSpeedText.setText(String.format(Locale.ENGLISH, formatter.format(totalSpeed / 1024)) + "MB/s");
                    firstSample = false;
                } else {
                    totalSpeed += progress[0];
                    totalSpeed /= 2;
                    avgSpeedText.setText(String.format(Locale.ENGLISH, formatter.format(totalSpeed / 1024) + "MB/s"));

                }

            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Stops any pass that is running: the read loop sees the flag and cancel(true) interrupts
        // the thread.
        cancelled = true;
        speedTestTask.cancel(true);
        // The cancelled run leaves the screen ready to start again.
        downloadActive = false;
        setDownloading(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers request code 123 with a granted first result. It starts a run if none is
        // active and otherwise only resets the screen. Unlike the click handler, it does not reset
        // retryCount, cancelled or the pass slots.
        if (requestCode == 123 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (!downloadActive) {
                speedTestTask = new SpeedTestTask();
                speedTestTask.execute();
                downloadActive = true;
                setDownloading(true);
            } else {
                setDownloading(false);
                downloadActive = false;
            }

        }
    }

    protected void onResume() {
        super.onResume();
        AppUtils.applyLocale(this, "ar");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
