package com.evmebex.widgets.sliding;

public class SimpleTabEntity {
}
