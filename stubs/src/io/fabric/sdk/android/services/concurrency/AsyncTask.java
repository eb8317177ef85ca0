package io.fabric.sdk.android.services.concurrency;

// Stand-in for Fabric's AsyncTask: a plain android.os.AsyncTask (THREAD_POOL_EXECUTOR included).

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
