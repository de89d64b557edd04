/*
 * Checks, under Robolectric so ShadowToast can record toasts, how ExceptionUtils routes server
 * error codes and maps network exceptions. While a listener is set on the LibraryListenerProvider
 * singleton, codes 101, 102, 103 and 401 reach it, 100 gives neither callback nor toast, and 500
 * is shown as a toast.
 */
package com.briveren.weilian.widget.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionUtilsTest {

    @Before
    public void clearListener() {
        // The provider is a singleton shared by every test, so without this reset a listener set
        // in one test would still be there in the next.
        LibraryListenerProvider.getInstance().setOnServiceResponseErrorCodeListener(null);
    }

    @Test
    public void loginTokenClubAndVipCodesGoToTheListenerOtherCodesAreToasted() {
        List<Integer> seen = new ArrayList<>();
        LibraryListenerProvider.getInstance().setOnServiceResponseErrorCodeListener(seen::add);
        for (int code : new int[]{100, 101, 102, 103, 401}) {
            ExceptionUtils.serviceException(code, "desc" + code);
        }
        assertEquals(List.of(101, 102, 103, 401), seen);
        // Code 100 gives no toast either, so nothing has been toasted yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        ExceptionUtils.serviceException(500, "busy");
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutListenerAnAuthCodeFallsThroughToTheToast() {
        ExceptionUtils.serviceException(ExceptionUtils.CODE_NO_LOGIN, "请先登录");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectFailureKeepsItsOwnMessageAheadOfSocketErrors() {
        // ConnectException extends SocketException, so this pins that it is matched before the
        // general socket case and keeps its own message.
        HttpException e = ExceptionUtils.handleException(new ConnectException(), false);
        assertEquals(ErrorCode.SERVER_ERROR, e.getCode());
        assertEquals("连接失败", e.getDisplayMessage());
    }
}
