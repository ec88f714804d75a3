package core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

import app.result.SourceResult;
import app.source.DefaultSource;

/** app.source.DefaultSource hands fetch() on to the source it was given. */
public class DefaultSourceTest {

    @After
    public void tearDown() {
        DefaultSource.getInstance().setSource(null);
    }

    @Test
    public void fetchReturnsWhatTheSetSourceFetchesAndNullWithoutOne() {
        DefaultSource defaultSource = DefaultSource.getInstance();
        assertNull(defaultSource.fetch());

        SourceResult result = new SourceResult();
        defaultSource.setSource(() -> result);
        assertSame(result, DefaultSource.getInstance().fetch());

        defaultSource.setSource(null);
        assertNull(defaultSource.fetch());
    }
}
