/*
 * Lists the user's saved .jpg and .png images found anywhere under a "Flyer Maker" folder on
 * external storage, and shows them in a 2-column grid with delete and share actions. LoadFilesTask
 * scans the folder on a background thread through collectFiles. On the UI thread it then swaps the
 * result into files, toggles the empty-state image and builds a fresh DeletePosterAdapter with its
 * listeners. Creating the view, a swipe refresh and a confirmed delete each start a new
 * LoadFilesTask. The delete dialog is built once in bindViews and reused, and its button listeners
 * are replaced on every delete request.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DeletePosterAdapter;

import app.model.Photo;
import loading.style.ProgressDrawable;

import com.mivilix.postereditor.logocreator.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyCreationFragment extends Fragment {

    RecyclerView recyclerView;
    DeletePosterAdapter myCreationAdapter;
    /**
     * Replaced as a whole by each finished load rather than appended to, and the current adapter
     * is built over it.
     */
    public ArrayList<Photo> files;
    LinearLayout loaderLayout;
    /**
     * Created once per view in bindViews and shown again for every delete request.
     */
    Dialog deleteDialog;
    Button noButton, yesButton;
    ImageView noDataView;
    private SpinKitView spinner;
    SwipeRefreshLayout swipeRefresh;

    public MyCreationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mycreation, container, false);
        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Must run before the lines below, which use the loaderLayout, spinner and recyclerView
        // that it looks up.
        bindViews(rootView);
        // The loader stays visible until the first LoadFilesTask reaches onPostExecute.
        loaderLayout.setVisibility(View.VISIBLE);
        ProgressDrawable doubleBounce = new ProgressDrawable();
        spinner.setIndeterminateDrawable(doubleBounce);
        spinner.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // Each load fills a list of its own and shows it when done, so a load still running when
        // another starts adds nothing to the other's list.
        files = new ArrayList<>();
        new LoadFilesTask().execute();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  files = new ArrayList<>();
                                                  new LoadFilesTask().execute();

                                                  // Stops the pull-to-refresh indicator straight away,
                                                  // so it does not track how long the rescan takes.
                                                  swipeRefresh.setRefreshing(false);

                                              }
                                          }
        );
        return rootView;
    }

    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.list_myTemplate);
        spinner = view.findViewById(R.id.spin_kit_own);
        loaderLayout = view.findViewById(R.id.loader_linear);
        noDataView = view.findViewById(R.id.noData);
        deleteDialog = new Dialog(getContext(), R.style.WideDialog);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back or an outside tap closes the dialog without running either button, so nothing is
        // deleted.
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setCancelable(true);
        deleteDialog.setContentView(R.layout.flyer_delete_image_dialog);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noButton = deleteDialog.findViewById(R.id.btn_no_delete);
        // These buttons get their click listeners later, inside each onDelete, so a yes tap acts
        // on the path of the latest request.
        yesButton = deleteDialog.findViewById(R.id.btn_yes_delete);

    }

    /**
     * Walks dir recursively, adding to found the files whose name ends with suffix and whose size
     * is at least 1024 bytes. For example, 1023 / 1024 is 0 and is skipped, while 1024 / 1024 is 1
     * and is kept. A missing or unreadable dir makes listFiles return null, and nothing is added.
     */
    public void collectFiles(File dir, final String suffix, ArrayList<Photo> found) {
        File[] files = dir.listFiles();
        if (files != null) {
            // Newest files first
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    long i1 = f1.lastModified();
                    long i2 = f2.lastModified();
                    // Orders by lastModified, newest first. With f1 at 200 and f2 at 100 this
                    // returns -1, so f1 comes first. Sorting happens per directory, and a
                    // subdirectory's files are inserted where that subdirectory itself sorts, so
                    // the whole list is not strictly newest first.
                    return i2 <= i1 ? i1 == i2 ? 0 : -1 : 1;
                }
            });
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Follows every subdirectory the listing returns, with no depth limit.
                    collectFiles(files[i].getAbsoluteFile(), suffix, found);
                } else {
                    // The suffix check is case-sensitive, so a name ending in .JPG is not
                    // collected for ".jpg".
                    if (files[i].getName().endsWith(suffix))
                        if (files[i].length() / 1024 > 0) {
                            found.add(new Photo(files[i].getAbsolutePath(), files[i].getName()));
                        }
                }
            }
        }
    }

    private class LoadFilesTask extends AsyncTask<String, Void, String> {
        private final ArrayList<Photo> found = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            // The folder is scanned twice, .jpg first and then .png, so every JPEG comes before
            // every PNG in the result. Within each group the order is the per-directory order from
            // collectFiles.
            MyCreationFragment.this.collectFiles(new File(Environment.getExternalStorageDirectory().toString() + "/Flyer Maker"), ".jpg", found);
            MyCreationFragment.this.collectFiles(new File(Environment.getExternalStorageDirectory().toString() + "/Flyer Maker"), ".png", found);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            MyCreationFragment.this.files = found;

            // The loader is hidden either way. An empty result also shows noDataView, and an
            // adapter over the empty list is still installed below.
            if (MyCreationFragment.this.files.size() > 0) {
                noDataView.setVisibility(View.GONE);

            } else {
                loaderLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            loaderLayout.setVisibility(View.GONE);
            // A new adapter is made for every load, so the delete and share listeners below are
            // attached again each time.
            myCreationAdapter = new DeletePosterAdapter(getContext(), MyCreationFragment.this.files);
            recyclerView.setAdapter(myCreationAdapter);
            myCreationAdapter.notifyDataSetChanged();
            myCreationAdapter.setDeleteListener(new DeletePosterAdapter.DeleteListener() {
                @Override
                public void onDelete(final String path) {
                    deleteDialog.show();
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                deleteDialog.dismiss();
                                // The boolean from delete() is ignored. The rescan below shows
                                // whatever is still on disk, so a file that could not be deleted
                                // stays in the grid.
                                new File(path).delete();
                                files = new ArrayList<Photo>();
                                new LoadFilesTask().execute();
                            } catch (Exception e) {
                            }


                        }
                    });

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                }
            });

            myCreationAdapter.setShareListener(new DeletePosterAdapter.ShareListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onShare(final String path) {
                    // Checks the path again at share time, since the file may have gone after the
                    // scan.
                    if (isFileAvailable(MyCreationFragment.this, new File(path))) {
                        // The authority must match a FileProvider declared for this package, and
                        // the file must lie under a path that provider exposes; otherwise
                        // getUriForFile throws IllegalArgumentException.
                        Uri imageUri = FileProvider.getUriForFile(getContext(),
                                getContext().getPackageName() + ".fileprovider",
                                new File(path));

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("image/*");
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The text is a store page address built from the app's package name.
                        sendIntent.putExtra(
                                Intent.EXTRA_TEXT, "https://play" + "." + "google" + "." + "com" + "/"
                                        + "store" + "/" + "apps" + "/" + "details" + "?" + "id"
                                        + "=" + getContext().getPackageName());
                        sendIntent.setType("image/*");
                        // Uses a chooser, so the receiving app is picked on each share.
                        MyCreationFragment.this.startActivity(Intent.createChooser(sendIntent, "Share Image Using"));

                    } else {
                        Toast.makeText(getContext(), "File not Exist", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    //search File is exist in device
    public static boolean isFileAvailable(MyCreationFragment mycreation, File file) {
        // Delegates to the instance's private check; File.exists is also true when the path names
        // a directory.
        return mycreation.fileExists(file);
    }

    private boolean fileExists(File file) {
        return file.exists();
    }
}
