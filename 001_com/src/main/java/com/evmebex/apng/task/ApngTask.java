package com.evmebex.apng.task;

public class ApngTask {
}
