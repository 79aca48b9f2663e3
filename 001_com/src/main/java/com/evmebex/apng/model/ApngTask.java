package com.evmebex.apng.model;

public class ApngTask {
}
