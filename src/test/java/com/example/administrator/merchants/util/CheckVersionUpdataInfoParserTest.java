/*
 * Checks that the version-check parser, run on its own thread inside a FutureTask, returns the
 * version the test server reports. The test waits until the task is done, then expects "1.0.1".
 */
package com.example.administrator.merchants.util;

import static org.junit.Assert.assertEquals;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.bean.UpdataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionUpdataInfoParserTest {
    @Test
    public void answersTheServersVersion() throws Exception {
        AppTestHelper.server();
        FutureTask<UpdataInfo> check = new FutureTask<>(() -> new CheckVersionUpdataInfoParser().getUpdataInfo(null));
        // Runs off the test thread; check.get() rethrows any failure of getUpdataInfo wrapped in
        // an ExecutionException.
        new Thread(check).start();
        AppTestHelper.waitFor(check::isDone);
        assertEquals("1.0.1", check.get().getVersion());
    }
}
