package com.valtaren.foundation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Starts the API stand-in on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/api/");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs the seeded user in through the app's own API client and keeps the token as sign-in does. */
    protected void signIn(String email, String password) throws Exception {
        String body = RetrofitClient.getRetrofit().create(RetrofitInterface.class).signIn(email, password).execute().body();
        new Storage(RuntimeEnvironment.getApplication()).setAccessToken("Bearer " + new JSONObject(body).getString("access_token"));
    }

    protected void signIn() throws Exception {
        signIn("donor@valtaren.org", "secret123");
    }

    /** Runs the main looper until the condition holds, as callbacks arrive from OkHttp's threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until every request sent so far has answered, then runs the callbacks they posted. */
    protected static void waitForRequests() throws InterruptedException {
        Dispatcher requests = ((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).dispatcher();
        waitUntil(() -> requests.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in and opens MainActivity once its home list has loaded. */
    protected MainActivity startMain() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((ListView) main.findViewById(R.id.lv_campaigns)).getAdapter() != null);
        return main;
    }

    /** Waits for a view that a fragment transaction brings in. */
    protected static <T extends View> T view(Activity activity, int id) throws InterruptedException {
        waitUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** Lays the list out and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Creates the activity that the given one started last, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
