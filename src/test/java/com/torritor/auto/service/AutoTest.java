package com.torritor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AutoTest {

    interface Greeter {
        String greet(String name);
    }

    interface Counter {
        int count();

        boolean ready();
    }

    interface Both extends Greeter, Counter {
    }

    @Test
    public void builtProxyServesEachInterfaceByItsImplementationAndReportsTheOthers() {
        List<AutoException> missing = new ArrayList<>();
        ProxyBuilder<Both> builder = Auto.proxyBuilder(Both.class).registerThrowListener(missing::add);
        Both both = builder.build();
        builder.register(Greeter.class, name -> "hi " + name);

        assertEquals("hi a", both.greet("a"));
        assertEquals(0, both.count());
        assertFalse(both.ready());
        assertEquals(2, missing.size());
    }

    @Test
    public void emptyProxyAnswersNullZeroAndFalse() {
        Both both = Auto.proxy(Both.class);
        assertNull(both.greet("a"));
        assertEquals(0, both.count());
        assertFalse(both.ready());
    }
}
