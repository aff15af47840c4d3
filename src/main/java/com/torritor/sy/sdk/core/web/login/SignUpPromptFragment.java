/*
 * Shows a newly registered account and password with a countdown button, and holds back queued
 * work until the prompt ends. start() creates a zero-permit Semaphore and posts a task that blocks
 * on it to a private background handler. run() queues tasks behind that blocker, and each is then
 * re-posted to the main thread. When the countdown in update() reaches zero, or the button is
 * clicked, isFinish is set and the semaphore is released, letting the queued tasks through.
 */
package com.torritor.sy.sdk.core.web.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.wx.fx.sdk.R;

import java.util.Locale;
import java.util.concurrent.Semaphore;

public class SignUpPromptFragment extends BaseFragment implements View.OnClickListener {
    public static final String ARGUMENT_ACCOUNT = "account";
    public static final String ARGUMENT_PASSWORD = "password";
    private Button okButton;
    private final SyHandler mainHandler = SyHandler.getUi();
    private boolean isFinish = false;
    private int countdown = 5;
    private final SyHandler asyncHandler = SyGlobalUtils.syUtil().newAsyncHandler("sign-up-prompt");
    /**
     * Created by start() and set back to null when the prompt finishes; start() must run before
     * the first click or tick, since both release it.
     */
    private Semaphore semaphore;


    public static SignUpPromptFragment create(String account, String password) {
        SignUpPromptFragment fragment = new SignUpPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_ACCOUNT, account);
        bundle.putString(ARGUMENT_PASSWORD, password);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Ticks every 1000 ms on the main thread. Starting from 5 the label shows 4, 3, 2, 1, 0, and
     * it finishes after about 5 seconds; a click ends it earlier.
     */
    private void update() {
        mainHandler.postDelayed(() -> {
            countdown--;
            okButton.setText(String.format(Locale.CHINA, "进入游戏 (%d)", countdown));
            if (countdown <= 0 && !isFinish) {
                isFinish = true;
                activityEvent.remove(this);
                // Frees the blocked background task, so tasks queued by run() reach the main
                // thread in the order they were queued.
                semaphore.release();
                semaphore = null;
            } else if (!isFinish) {
                update();
            }
        }, 1000);
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public void onClick(View v) {
        // isFinish prevents a second release, for example a click after the countdown reached 0,
        // when the field is already null.
        if (!isFinish) {
            isFinish = true;
            activityEvent.remove(this);
            semaphore.release();
            semaphore = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(inflater.getContext()).inflate(R.layout.sy_fragment_sign_up_prompt, container,false);
        okButton = rootView.findViewById(R.id.sy_btn_ok);
        okButton.setOnClickListener(this);

        TextView accountView = rootView.findViewById(R.id.sy_register_account);
        TextView passwordView = rootView.findViewById(R.id.sy_register_pass);
        Bundle bundle = getArguments();
        if (bundle != null) {
            accountView.setText(String.format("账号：%s", bundle.getString(ARGUMENT_ACCOUNT)));
            passwordView.setText(String.format("密码：%s", bundle.getString(ARGUMENT_PASSWORD)));
        }
        // Starts at the full value, "进入游戏 (5)", before the first tick shows 4.
        okButton.setText(String.format(Locale.CHINA, "进入游戏 (%d)", countdown));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // run() checks isAlive and isInterrupted, so after this it can fall back to posting
        // straight to the main thread.
        asyncHandler.quitSafely();
    }

    public void run(Runnable task) {
        // Once finished, or with the background handler stopped, the task goes straight to the
        // main thread instead of waiting.
        if (isFinish || !asyncHandler.isAlive() || asyncHandler.isInterrupted()) {
            mainHandler.post(task);
        } else {
            asyncHandler.post(() -> mainHandler.post(task));
        }
    }

    public void start() {
        isFinish = false;
        countdown = 5;
        // A prompt restarted before finishing releases the old semaphore, so its blocked task ends
        // and does not hold back later tasks.
        if (semaphore != null) {
            semaphore.release();
        }

        semaphore = new Semaphore(0);
        // The lambda keeps this local, so it acquires the right semaphore even after the field is
        // set to null or replaced.
        Semaphore finished = semaphore;

        // Blocks the background handler until the prompt is finished
        asyncHandler.post(() -> {
            try {
                finished.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });

        update();
    }
}
