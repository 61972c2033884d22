package app.camera.impl;

// placeholder: the camera-executor work writes the real class
public class CameraHandle {}
