package com.evmebex.apng.player;

public class ApngConfigurator {
}
