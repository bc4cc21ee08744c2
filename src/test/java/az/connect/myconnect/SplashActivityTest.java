package az.connect.myconnect;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aFreshStartRoutesToTheLoginScreen() {
        assertTrue(AppHost.launch() instanceof MainActivity);
    }
}
