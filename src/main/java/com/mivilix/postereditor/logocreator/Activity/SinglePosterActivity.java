/*
 * Shows one poster preview and, when the edit area is tapped, turns that poster into editable data
 * for EditPosterActivity. A tap shows the loading dialog and sends a GET request for the poster's
 * JSON. PosterInfoResponseHandler parses that JSON into the static sticker and text lists and the
 * background fields, then starts PosterDownloadTask. The task saves the poster's zip under
 * Pictures/EXRACT and unzips it into Pictures/<category>. It then decodes the background and
 * sticker images into the static bitmaps and opens the editor. The static fields are the hand-off
 * to the editor, and they stay set after this activity finishes.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.adapter.CustomCategoryAdapter;
import app.model.StickerItem;
import app.model.TextItem;
import androidx.appcompat.app.AppCompatActivity;

import com.mivilix.postereditor.logocreator.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglePosterActivity extends AppCompatActivity {

    public LinearLayout editPosterLayout;
    public ImageView posterView,closeButton;
    public int posterWidth,posterHeight;

    /**
     * Comes from the "Pname" extra and names the folder under Pictures that the zip is extracted
     * into and read back from.
     */
    public static String categoryName;

    public String posterId,posterUrl;

    /**
     * Derived from the zip path in the JSON. It names both the downloaded .zip file and the
     * subfolder where the extracted images are looked up.
     */
    public static String posterName;

    public String backgroundImage;
    public String backgroundColor;
    /**
     * Set only when the poster has no background image and falls back to its colour string.
     */
    public String pendingBackground;

    public Dialog loadingDialog;

    /**
     * Recreated empty on each edit tap and filled by the response handler. Being static, they
     * outlive this activity after finish().
     */
    public static ArrayList<StickerItem> stickerList;
    public static ArrayList<TextItem> textList;

    /**
     * Left unchanged when no matching file is found, so either bitmap can still hold a value from
     * an earlier poster.
     */
    public static Bitmap posterBitmap;
    public static Bitmap stickerBitmap;

    /**
     * Appends posterId to a fixed remote prefix and fetches it asynchronously. The result arrives
     * only through PosterInfoResponseHandler, which dismisses the dialog on every path except a
     * successful parse; on that path PosterDownloadTask dismisses it.
     */
    public final void fetchPoster(String posterId) {
        new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.AsyncHttpClient httpClient12 = new com.loopj.android.http.AsyncHttpClient();
        Log.e("CID--)", "" + posterId);
        httpClient12.get("https://www.dropbox.com/s/"+posterId, null, new PosterInfoResponseHandler());

    }

    public static int getScreenWidth(){
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test.
     * Any IOException counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            // The trailing separator stops a sibling with a longer name from matching. For
            // example, base /p/a gives the prefix "/p/a/", which "/p/ab/x.png" does not start
            // with.
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public final void bindViews() {
        posterView = findViewById(R.id.singlePoster);
        closeButton = findViewById(R.id.iv_close);
        editPosterLayout = findViewById(R.id.editPoster);

        LinearLayout loader_linear = findViewById(R.id.loader_linear);

        SpinKitView spinner = findViewById(R.id.spin_kit_edit);

        // Only created here. onCreate configures it afterwards, so bindViews must run first.
        loadingDialog = new Dialog(this, R.style.WideDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_poster);
        // Context.getColor exists only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.white));
        }

        bindViews();
        // Poster is shown at a 650:800 aspect ratio
        posterWidth = getScreenWidth() - 60;
        // The height keeps a 650:800 ratio with integer division. On a 1080-pixel-wide screen the
        // width is 1080 - 60 = 1020 and the height is 1020 * 800 / 650 = 1255.
        posterHeight = posterWidth * 800 / 650;

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Intent intent=getIntent();
        posterUrl=intent.getStringExtra("Purl");
        posterId=intent.getStringExtra("PID");
        categoryName=intent.getStringExtra("Pname");

        posterView.setLayoutParams(new LinearLayout.LayoutParams(posterWidth,posterHeight));
        com.bumptech.glide.Glide.with(getApplicationContext()).load(posterUrl).placeholder(R.drawable.flyer_app_icon).error(R.drawable.flyer_app_icon).into(posterView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        editPosterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The handler appends to these lists, so they must exist before fetchPoster
                    // runs. Resetting them here stops a second tap from piling items on top of the
                    // first poster's items.
                    stickerList = new ArrayList<>();
                    textList = new ArrayList<>();
                    CustomCategoryAdapter.selectedTitle=null;

                // Shown before the request so the dialog covers the whole fetch, parse and
                // download chain.
                loadingDialog.show();
                fetchPoster(posterId);

            }
        });

    }

    public class PosterInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {

            String json = new String(responseBody);

            try {
                JSONObject jsonObject = new JSONObject(json);
                // Falls back to "filezip" only when "zipfile" is present but empty. If "zipfile"
                // is missing, getString throws JSONException and the poster is reported as "Not
                // Found".
                String key="zipfile";
                if (jsonObject.getString("zipfile").isEmpty()){
                    key="filezip";
                }
                String zipFile = jsonObject.getString(key);
                String zipUrl="https://www.dropbox.com/s/"+zipFile;

                // The zip path needs at least one "/". For example, "abc/poster1.zip" gives
                // folder[1] = "poster1.zip" and posterName = "poster1".
                String[] folder=zipFile.split("/");
                String gname = folder[1];
                String[] folder_name=gname.split("\\.");
                posterName = folder_name[0];

                // Any missing key from here on throws JSONException. Items already added to the
                // lists stay there, but no download starts.
                JSONObject jsonData = jsonObject.getJSONObject("data");

                JSONObject jsonBg = jsonData.getJSONObject("background_json");
                backgroundImage = jsonBg.getString("background_image");
                backgroundColor = jsonBg.getString("background_color");

                JSONArray stickersArray= jsonData.getJSONArray("sticker_json");
                JSONArray textArray= jsonData.getJSONArray("text_json");

                // Position, size and image name are copied as strings, with no numeric parsing at
                // this stage.
                for (int i=0;i<stickersArray.length();i++){
                    StickerItem sticker = new StickerItem();
                    sticker.setXPos(stickersArray.getJSONObject(i).getString("xPos"));
                    sticker.setYPos(stickersArray.getJSONObject(i).getString("yPos"));
                    sticker.setWidth(stickersArray.getJSONObject(i).getString("width"));
                    sticker.setHeight(stickersArray.getJSONObject(i).getString("height"));
                    sticker.setStickerImage(stickersArray.getJSONObject(i).getString("sticker_image"));

                    stickerList.add(sticker);
                }

                for (int i=0;i<textArray.length();i++){
                    // Only the part after the first "/" is kept. For example, "fonts/Bold.ttf"
                    // gives the font path "Bold.ttf", and a value with no "/" makes fontPath[1]
                    // throw.
                    String fpth=textArray.getJSONObject(i).getString("fontPath");
                    String fontPath[]=fpth.split("/");
                    TextItem text = new TextItem();
                    text.setXPos(textArray.getJSONObject(i).getString("xPos"));
                    text.setYPos(textArray.getJSONObject(i).getString("yPos"));
                    text.setWidth(textArray.getJSONObject(i).getString("width"));
                    text.setHeight(textArray.getJSONObject(i).getString("height"));
                    text.setColor(textArray.getJSONObject(i).getString("color"));
                    text.setText(textArray.getJSONObject(i).getString("text"));
                    text.setSize(textArray.getJSONObject(i).getString("size"));
                    text.setFontName(textArray.getJSONObject(i).getString("fontName"));
                    text.setFontPath(fontPath[1]);

                    textList.add(text);
                }

                // Starts only after every sticker and text item has been parsed, so the task sees
                // complete lists and a set posterName.
                new PosterDownloadTask().execute(zipUrl);
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                Toast.makeText(SinglePosterActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            Toast.makeText(SinglePosterActivity.this, "Please Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public class PosterDownloadTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... aurl) {

            InputStream isStream = null;
            OutputStream os = null;
            try {

                URL url=new URL(aurl[0]);
                //Open a connection to that URL
                URLConnection ucon=url.openConnection();

                int lenghtOfFile;

                ucon.connect();

                Log.e("SU--)", "" + url);

                lenghtOfFile = ucon.getContentLength();
                // The content length comes from ucon, but the bytes are read from a separate
                // stream opened on the same URL.
                isStream=new BufferedInputStream(url.openStream());

                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath()+"/"+categoryName+"/");
                try{
                    if(!dir.exists()){
                        dir.mkdirs();
                        System.out.println("Directory created");
                    }
                    else{
                        System.out.println("Directory is not created");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                // The downloaded zip is saved under Pictures/EXRACT/
                File dir2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/EXRACT/");
                if (!dir2.exists()){
                    dir2.mkdirs();
                }
                // onPostExecute rebuilds this exact path, so both must keep the same folder and
                // file name.
                String zippath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/EXRACT/"+posterName+".zip";
                os=new FileOutputStream(zippath);
                Log.e("SPlit_path--)", " " + zippath);

                long total = 0;


                byte data[] = new byte[1024];
                int count;
                while ((count=isStream.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    os.write(data, 0, count);
                }
                os.flush();
                os.close();
                isStream.close();

            }catch (Exception e){
                Log.e("Exception--)", "" + e.getMessage());
                // Returning the message here is what makes onPostExecute stop before unzipping.
                return e.toString();
            }finally {
                try {
                    if (isStream != null) isStream.close();
                    if (os != null) os.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);
        }

        @Override
        public void onPostExecute(String error) {
            // A failed download leaves nothing to unzip.
            if (error != null) {
                loadingDialog.dismiss();
                Toast.makeText(SinglePosterActivity.this, "Please Check Internet", Toast.LENGTH_SHORT).show();
                return;
            }

            String src= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/EXRACT/"+posterName+".zip";
            String target= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/"+categoryName;
            Log.e("SPlit_path--)", " " + src);
            try {
                // Extraction errors are only printed. The flow goes on, and any file that was not
                // extracted is skipped by the exists() checks below.
                new ZipFile(src, "".toCharArray()).extractAll(target);
            } catch (ZipException e) {
                e.printStackTrace();
            }
            loadingDialog.dismiss();

            // Files are looked up under Pictures/<category>/<posterName>, so only archives whose
            // entries sit in a folder with that name are found.
            File posterDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"/"+categoryName+"/"+posterName);

            // An image file takes priority over a colour, and a colour over nothing. An image that
            // is missing or lies outside posterDir leaves posterBitmap as it was.
            if (!backgroundImage.isEmpty()){
                File imgFile = new  File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"/"+categoryName+"/"+posterName+"/"+backgroundImage);
                if(imgFile.exists() && isWithin(posterDir, imgFile)){
                    posterBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    Log.e("Bitmap--)", " " + posterBitmap);
                }
            }else if (!backgroundColor.isEmpty()){
                pendingBackground = backgroundColor;
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on anything it cannot read.
                posterBitmap = EditPosterActivity.drawableToBitmap(new ColorDrawable(android.graphics.Color.parseColor(pendingBackground)));
            }else {
                Toast.makeText(SinglePosterActivity.this, "Not Found", Toast.LENGTH_SHORT).show();
            }

            // Each match overwrites stickerBitmap, so after the loop it holds the last sticker
            // whose file exists inside posterDir.
            for (int i=0;i<stickerList.size();i++){
                File imgFile = new  File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"/"+categoryName+"/"+posterName+"/"+stickerList.get(i).getStickerImage());
                if(imgFile.exists() && isWithin(posterDir, imgFile)){
                    stickerBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    Log.e("Bitmap--)", " " + stickerBitmap);
                }
            }
            for (int i=0;i<stickerList.size();i++){
                File imgFile = new  File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"/"+categoryName+"/"+posterName+"/"+stickerList.get(i).getStickerImage());
                if(imgFile.exists() && isWithin(posterDir, imgFile)){
                    stickerBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    Log.e("Bitmap--)", " " + stickerBitmap);
                }
            }

            // Scene transitions need API 21, so older devices start the editor without options.
            Intent intent = new Intent(getApplicationContext(), EditPosterActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(SinglePosterActivity.this);
                startActivity(intent, options.toBundle());
            }else {
                startActivity(intent);
            }
            // The activity finishes so that going back from the editor skips this preview.
            finish();




        }
    }

}
