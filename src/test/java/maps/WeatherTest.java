/*
 * Tests LocationMgr's start-up. initLocaion gets the listener below, and every callback it
 * receives is recorded as text in heard. With a saved city, one weather request succeeds with code
 * 0, and the location fix that arrives replaces the saved place. With nothing saved, no weather
 * callback fires, yet the fix is still saved.
 */
package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.weather.enity.WeatherEntity;
import com.branefen.didicarbaby.weather.location_mgr.LocaionInterface;
import com.branefen.didicarbaby.weather.location_mgr.LocationEntity;
import com.branefen.didicarbaby.weather.location_mgr.LocationMgr;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Screen;
import start.StandInRunner;

/** Job 6: the weather of the current city (weather/location_mgr). */
@RunWith(StandInRunner.class)
public class WeatherTest {

    /**
     * Collects every callback in order, so an extra or failed call changes the string the tests
     * compare.
     */
    final StringBuilder heard = new StringBuilder();

    final LocaionInterface listener = new LocaionInterface() {
        @Override
        public void weatherResultSucess(WeatherEntity weatherEntity) {
            heard.append("weather ").append(weatherEntity.getErrorCode());
        }

        @Override
        public void weatherResultFailture(String sErrorMessage) {
            heard.append("failed ").append(sErrorMessage);
        }
    };

    @Test
    public void theWeatherOfTheLastSavedCityIsAskedForAndTheFixIsSaved() {
        LocationEntity saved = new LocationEntity();
        saved.setLat(22.6);
        saved.setLng(114.0);
        saved.setCity("广州");
        Config.setLocaionData(Screen.app(), saved);

        LocationMgr.getInstance().initLocaion(Screen.app(), listener);
        Screen.pump(1500);
        assertEquals("weather 0", heard.toString());
        // the fix that arrives replaces the saved place, the city without its 市
        assertEquals("深圳", Config.getLocationData(Screen.app()).getCity());
        // The manager's latitude must equal the fix's, not the saved 22.6.
        assertEquals(22.543099, LocationMgr.getInstance().getLat(), 1e-9);
    }

    @Test
    public void withNoSavedPlaceTheFirstStartAsksForNoWeather() {
        // Precondition: no place is saved, which is what makes this start-up path differ from the
        // first test.
        assertNull(Config.getLocationData(Screen.app()));
        LocationMgr.getInstance().initLocaion(Screen.app(), listener);
        Screen.pump(1500);
        assertEquals("", heard.toString());
        assertEquals("深圳", Config.getLocationData(Screen.app()).getCity());
    }
}
