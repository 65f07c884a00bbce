package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.quavelor.phamacist.Utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

/** H1-H4: launch, home tabs, the login gate and the token renewal. Also the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartAppTest extends AppTestBase {

    @Test
    public void launchShowsHomeWithFiveTabsAndNews() throws Exception {
        assertEquals("home", route());
        BottomNavigationViewEx tabs = view(R.id.bnve);
        assertEquals(5, tabs.getMenu().size());
        waitForText("药品网络销售监督管理办法施行");
        screenshot("home");
    }

    @Test
    public void switchingTabsChangesThePageAndRefreshesIt() {
        signIn();
        ViewPager pager = view(R.id.vp);
        openUserTab();
        assertEquals(4, pager.getCurrentItem());
        waitForText("张明");
        selectHomeTab(R.id.ic_home_bottom_news);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void guardedRouteAsksForLoginWhileExemptOneOpens() {
        push("user/order");
        assertEquals("user/auth/login", route());
        back();
        push("user/auth/reg/mobile");
        assertEquals("user/auth/reg/mobile", route());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallGoesThrough() {
        signIn();
        String token = MMKVUtil.getString(MMKVUtil.KEYS.USER_TOKEN);
        Backend.expireTokens();
        openUserTab();
        waitUntil("a new token", () -> !token.equals(MMKVUtil.getString(MMKVUtil.KEYS.USER_TOKEN)));
        waitForText("张明");
        assertNotEquals("user/auth/login", route());
    }

    private void screenshot(String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
