package com.evmebex.apng.loader;

public class ApngConfigurator {
}
