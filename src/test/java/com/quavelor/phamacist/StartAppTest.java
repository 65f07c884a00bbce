/*
 * Checks launch and the home shell: the home route with five bottom tabs, news text and banner
 * pictures, tab switching that refreshes the user page, the login gate on guarded routes, and
 * renewal of an expired token. Banner pictures are recognised by sampling one pixel and comparing
 * its colour within a tolerance. The launch test also saves a PNG of the whole window under
 * target/screenshots.
 */
package com.quavelor.phamacist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.quavelor.phamacist.Adapters.NewsListAdapter;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;
import stubserver.CommonActions;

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
        // Both of the first two banner colours must appear, and the banner is looked up afresh on
        // each poll.
        waitUntil("the banner's first two pictures", () -> showsPicture(activity.findViewById(R.id.banner), 0x1E88E5)
                && showsPicture(activity.findViewById(R.id.banner), 0x43A047));
        screenshot("home");
    }

    @Test
    public void switchingTabsChangesThePageAndRefreshesIt() {
        signIn();
        ViewPager pager = view(R.id.vp);
        openUserTab();
        // The user tab is pager page 4 and the news tab is page 0.
        assertEquals(4, pager.getCurrentItem());
        waitForText("张明");
        selectHomeTab(R.id.ic_home_bottom_news);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView news = (RecyclerView) views(v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof NewsListAdapter).get(0);
        // 11 is the banner row plus ten articles. Switching tabs must refresh the list without
        // duplicating rows.
        assertEquals("the banner and ten articles, each once", 11, news.getAdapter().getItemCount());
        // the association changes the member's name meanwhile; tapping 我的 again shows it
        CommonActions.profile(Backend.start().memberById("1001")).addProperty("name", "张明远");
        openUserTab();
        waitForText("张明远");
    }

    @Test
    public void guardedRouteAsksForLoginWhileExemptOneOpens() {
        // A guarded route redirects to login, while mobile registration opens without signing in.
        push("user/order");
        assertEquals("user/auth/login", route());
        back();
        push("user/auth/reg/mobile");
        assertEquals("user/auth/reg/mobile", route());
        back();
        openUserTab();
        click(view(R.id.com_user_header_iv_avatar));
        assertEquals("user/auth/login", route());
        back();
        // The first back leaves login and the second leaves home, which finishes the activity.
        back();
        assertTrue("back on home leaves the app", activity.isFinishing());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallGoesThrough() {
        signIn();
        String token = MMKVUtil.getString(MMKVUtil.KEYS.USER_TOKEN);
        // Opening the user tab after the tokens expire must renew the token: the stored token
        // changes and the page loads without a redirect to login.
        Backend.expireTokens();
        openUserTab();
        waitUntil("a new token", () -> !token.equals(MMKVUtil.getString(MMKVUtil.KEYS.USER_TOKEN)));
        waitForText("张明");
        assertNotEquals("user/auth/login", route());
    }

    /** Whether one of the banner's pictures is of this colour (a JPEG's, give or take a little). */
    private static boolean showsPicture(Banner banner, int rgb) {
        // Before the banner exists this gives false, so waitUntil keeps polling.
        if (banner == null) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) banner.getChildAt(0)).getChildCount(); i++) {
            Drawable picture = ((ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(i)).getDrawable();
            // Samples pixel (32, 16). A picture that is not a BitmapDrawable counts as 0, which is
            // black.
            int c = picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap().getPixel(32, 16) : 0;
            // The summed channel difference must stay under 12. For example, 0x1E88E5 is (30, 136,
            // 229), and a JPEG pixel of (32, 134, 230) differs by 2 + 2 + 1 = 5, so it matches.
            if (Math.abs(Color.red(c) - Color.red(rgb)) + Math.abs(Color.green(c) - Color.green(rgb)) + Math.abs(Color.blue(c) - Color.blue(rgb)) < 12) {
                return true;
            }
        }
        return false;
    }

    private void screenshot(String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // Creates target/screenshots when it is missing and fails the test if that cannot be done.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
