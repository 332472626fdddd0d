/*
 * Runs a database update described by JSON in the "workitems" extra. After parsing the JSON into
 * an UpdatePlan, it either starts DatabaseUpdateTask at once or first asks the user. In the
 * question, yes goes to UpdateRetryClickListener and no goes to UpdateDoneClickListener. The task
 * receives the handler created with this activity.
 */
package de.alnevik.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.gson.Gson;

import de.alnevik.R;
import de.alnevik.sync.DatabaseUpdateTask;
import de.alnevik.sync.UpdateItem;
import de.alnevik.sync.UpdatePlan;

import java.util.List;

import org.holoeverywhere.app.AlertDialog;

public class UpdateActivity extends SherlockActivity {

    UpdatePlan workItems;
    static Context context;
    /**
     * Created together with the activity, so the update task and UpdateLogHandler both reach this
     * activity through it.
     */
    private Handler handler = new UpdateLogHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_updatedb);

        // Keeps the screen on while this activity is shown, so it does not turn off in the middle
        // of an update.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String theJson = getIntent().getExtras().getString("workitems");
        // Gson maps the JSON onto UpdatePlan; its items list is what startUpdate receives.
        workItems = new Gson().fromJson(theJson, UpdatePlan.class);

        // A missing flag reads as false, so the update then starts without a question.
        boolean questionDialog = getIntent().getExtras().getBoolean("showquestiondialog");
        if (questionDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(getString(R.string.updatedb_newversionavailable));
            builder.setMessage(getString(R.string.updatedb_shoulddownloadnow)).setCancelable(false)
                    .setPositiveButton(getString(android.R.string.yes), new UpdateRetryClickListener(this))
                    .setNegativeButton(getString(android.R.string.no), new UpdateDoneClickListener(this));
            AlertDialog alert = builder.create();

            alert.show();
        }
        else {
            startUpdate(workItems.items);
        }
    }

    /**
     * If creating or starting the task throws, MainContainerActivity is started with an "extraMsg"
     * extra. That extra holds a fixed number, a newline and the exception message.
     */
    final void startUpdate(List<UpdateItem> items) {
        try {
            new DatabaseUpdateTask(this, context, handler, items).execute();
        } catch (Exception e) {
            Intent intent = new Intent(context, MainContainerActivity.class);
            intent.putExtra("extraMsg", "2131558574 \n" + e.getMessage());
            startActivity(intent);
        }
    }
}
